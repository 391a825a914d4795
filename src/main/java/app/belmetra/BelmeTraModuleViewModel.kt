package app.belmetra

import android.os.Build
import androidx.lifecycle.ViewModel
import app.belmetra.model.AppVersion2
import app.belmetra.model.CancelResult
import app.belmetra.model.ClientConfiguration
import app.belmetra.model.ClientInfo
import app.belmetra.model.ConfigOptions
import app.belmetra.model.EventSchemas
import app.belmetra.model.ModuleInfo
import app.belmetra.model.ParcelItem
import app.belmetra.model.ScriptEvaluationState
import app.belmetra.model.ServerConfig
import app.belmetra.model.SimpleParcelable
import app.belmetra.model.SingletonParcelable
import app.belmetra.model.TaskBody
import app.belmetra.model.WorkflowTask
import app.config2.AppConfig
import app.logging.AppLog
import java.net.URL
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import runtime.strings.StringDecoder

/** The hosted web module's state: what the page reports through [JsBridge], and the config it is given. */
class BelmeTraModuleViewModel : ViewModel() {

    sealed interface ExternalLinkCommand
    data class ExternalNavigationLink(val url: String, val target: EventSchemas.Schema?, val fullscreen: Boolean) :
        ExternalLinkCommand
    object CloseOverlayCommand : ExternalLinkCommand

    private val _result = MutableSharedFlow<ParcelItem>(extraBufferCapacity = 8)
    val result: SharedFlow<ParcelItem> = _result

    // The command stays until the screen says it ran, so a screen started later still gets it.
    private val _externalLinkCommand = MutableSharedFlow<ExternalLinkCommand>(replay = 1)
    val externalLinkCommand: SharedFlow<ExternalLinkCommand> = _externalLinkCommand

    private val _shouldEvaluateScript = MutableStateFlow(ScriptEvaluationState.NOT_EVALUATED)
    val shouldEvaluateScript: StateFlow<ScriptEvaluationState> = _shouldEvaluateScript

    /** Asks the page to go back; it answers Rf2fQ when it has nothing to go back to. */
    val navigateBackScript: String =
        "(window.navigateBack ? window.navigateBack() : '${StringDecoder.decode("Rf2fQ")}')"

    /** The bridge page's address; throws MalformedURLException when it is none. */
    fun getBridgeUrl(bridgeUrl: String): String = URL(bridgeUrl).toString()

    /** A loaded page gets the config once; a reload after an error gets it again. */
    fun onPageFinished() {
        _shouldEvaluateScript.compareAndSet(ScriptEvaluationState.NOT_EVALUATED, ScriptEvaluationState.SHOULD_EVALUATE)
    }

    fun onScriptEvaluated() {
        _shouldEvaluateScript.value = ScriptEvaluationState.EVALUATED
    }

    fun onErrorRetried() {
        _shouldEvaluateScript.value = ScriptEvaluationState.NOT_EVALUATED
    }

    /** The script that hands the page the host's and the module's config. */
    fun getCaptureSDKConfigScript(moduleInfo: ModuleInfo, jsConfig: ClientConfiguration): String {
        val client = ClientInfo(
            platform = "android",
            version = AppConfig.SDK_VERSION,
            os = AppVersion2(Build.VERSION.RELEASE ?: ""),
            configuration = jsConfig,
        )
        val server = ServerConfig(
            name = moduleInfo.name,
            legacyConfig = moduleInfo.legacyConfig,
            config = moduleInfo.studioInfo?.let { ConfigOptions(json.decodeFromString<WorkflowTask>(it)) },
        )
        val config = buildJsonObject {
            put("client", json.encodeToJsonElement(ClientInfo.serializer(), client))
            put("server", json.encodeToJsonElement(ServerConfig.serializer(), server))
        }
        return "window.onCaptureSdkConfig && window.onCaptureSdkConfig(${json.encodeToString(config)});"
    }

    fun onCompleted(body: String) {
        _result.tryEmit(TaskBody(body))
    }

    fun onFinished() {
        _result.tryEmit(SingletonParcelable)
    }

    fun onCloseRequested() {
        _result.tryEmit(SimpleParcelable())
    }

    fun onCancelled() {
        _result.tryEmit(CancelResult)
    }

    fun onExternalLink(url: String, target: String?, fullscreen: Boolean) {
        _externalLinkCommand.tryEmit(ExternalNavigationLink(url, EventSchemas.Schema.of(target), fullscreen))
    }

    fun onCloseExternalLink() {
        _externalLinkCommand.tryEmit(CloseOverlayCommand)
    }

    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun onCaptureSDKExternalLinkCommandExecuted() {
        _externalLinkCommand.resetReplayCache()
    }

    fun flowUserExit(moduleInfo: ModuleInfo) = AppLog.d("web module ${moduleInfo.name}: user exit asked")

    fun flowUserExitCanceled(moduleInfo: ModuleInfo) = AppLog.d("web module ${moduleInfo.name}: user exit cancelled")

    fun flowUserExitConfirmed(moduleInfo: ModuleInfo) = AppLog.d("web module ${moduleInfo.name}: user exit confirmed")

    private companion object {
        val json = Json { ignoreUnknownKeys = true }
    }
}
