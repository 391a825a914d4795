/*
 * Holds one ItemRecord in LiveData and derives a title and subtitle from it. The nested factory
 * builds the view model: it opens a private SharedPreferences file and wraps it in
 * DualSharedPreferences when ProfileManager reports the flag. It creates a new ConsentManager when
 * none is passed in. Both getters return null until a record is set on detailState.
 */
package app.privacy.consent.sdk.UI.viewmodel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.sdk.consent.core.UI.model.ItemRecord
import com.app.privacy.sdk.internal.storage.DualSharedPreferences
import app.privacy.sdk.core.internal.storage.ProfileManager
import com.valvatec.consent.sdk.api.ConsentManager
import runtime.strings.StringDecoder

class DetailViewModel(
    application: Application,
    val repository: ConsentManager,
    val preferences: SharedPreferences
) : AndroidViewModel(application) {

    val detailState = MutableLiveData<ItemRecord>()
    /**
     * detail is the same MutableLiveData object as detailState, so observers of either see every
     * update.
     */
    val detail: MutableLiveData<ItemRecord> = detailState

    class DetailViewModelFactory(
        val application: Application,
        val repository: ConsentManager?
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val sharedPreferences = application.getSharedPreferences(StringDecoder.decode("5cF"), Context.MODE_PRIVATE)
            val context = application
            // With the profile flag set, the stored preferences are wrapped in the profile-specific ones
            val rawPrefs = if (ProfileManager(context).isProfileFlagSet()) {
                // The secondary preferences name is read from the primary file, and a decoded
                // default is used when that key is absent.
                val secondaryPrefsName = sharedPreferences.getString(StringDecoder.decode("5cM"), StringDecoder.decode("5cp"))
                DualSharedPreferences(context, sharedPreferences, secondaryPrefsName)
            } else {
                sharedPreferences
            }
            // The cast ignores modelClass, so this factory only ever produces DetailViewModel
            // instances.
            return DetailViewModel(
                application,
                repository ?: ConsentManager(application),
                rawPrefs
            ) as T
        }
    }

    /**
     * Falls back to color when any link in policy.extraItems.name is null or the name is empty, so
     * a name of "" yields color.
     */
    fun getTitle(): String? {
        return detailState.value?.policy?.extraItems?.name?.takeIf { it.isNotEmpty() }
            ?: detailState.value?.color
    }

    /**
     * Falls back to iconUrl in the same way when policy.summary.code is null or empty.
     */
    fun getSubtitle(): String? {
        return detailState.value?.policy?.summary?.code?.takeIf { it.isNotEmpty() }
            ?: detailState.value?.iconUrl
    }

}
