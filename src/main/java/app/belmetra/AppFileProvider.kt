package app.belmetra

import androidx.core.content.FileProvider
import app.core.ProviderCreateHook

/**
 * Поставщик файлов приложения
 */
class AppFileProvider : FileProvider() {

    /**
     * Процедура создания. Перед созданием провайдер передается хуку.
     */
    override fun onCreate(): Boolean {
        // The hook receives the provider before FileProvider's own onCreate runs.
        ProviderCreateHook.onProviderCreated(this)
        return super.onCreate()
    }
}
