package app.belmetra.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The web module a host opens: its name and settings, and, inside a studio workflow, the workflow
 * task it runs as (a [WorkflowTask] in JSON); null outside one.
 */
@Parcelize
data class ModuleInfo(
    val name: String,
    val legacyConfig: Map<String, String> = emptyMap(),
    val studioInfo: String? = null,
) : Parcelable
