package garveRix.aZter5.bhcXJ5.jqP025.nt3jW3.checks

import android.content.Context

import kotlin.jvm.internal.Ref

import org.json.JSONArray

/**
 * Holds the Context that each SdkDataFetcher is built with.
 */
class CheckContext(
    val context: Context,

) {
    /**
     * Runs the banner, PC and vendor checks, appending each response to results. Returns false
     * when any response reports the failing status.
     */
    suspend fun runChecks(results: JSONArray): Boolean {
        val healthy = Ref.BooleanRef()
        healthy.element = true
        val resultsRef = Ref.ObjectRef<JSONArray>()
        resultsRef.element = results
        CheckRunner(this, healthy, resultsRef).run()
        return healthy.element
    }
}
