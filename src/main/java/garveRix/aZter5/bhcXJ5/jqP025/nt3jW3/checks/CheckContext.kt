package garveRix.aZter5.bhcXJ5.jqP025.nt3jW3.checks

import android.content.Context

/**
 * Holds the Context that each SdkDataFetcher is built with.
 */
class CheckContext(
    val context: Context,

)
