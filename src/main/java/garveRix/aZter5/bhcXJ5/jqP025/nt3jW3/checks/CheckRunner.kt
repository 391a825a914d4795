/*
 * Runs three SdkDataFetcher requests concurrently on the IO dispatcher, logs how long the batch
 * took, then appends every response to the results array it shares with CheckContext. The shared
 * health flag is only ever set to false here, so one matching status field in any response marks
 * the whole run unhealthy.
 */
package garveRix.aZter5.bhcXJ5.jqP025.nt3jW3.checks

import android.util.Log

import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import runtime.strings.StringDecoder

import org.json.JSONArray

import app.privacy.sdk.core.internal.logging.Logger2

class CheckRunner(
    private val checker: CheckContext,
    private val healthy: Ref.BooleanRef,
    private val results: Ref.ObjectRef<JSONArray>
) {
    suspend fun run() {
        val typeBanner = StringDecoder.decode("5VG")
        val typePC     = StringDecoder.decode("5Vf")
        val typeVP     = StringDecoder.decode("5VR")

        val t0 = System.currentTimeMillis()
        // coroutineScope suspends until all three fetches finish; if one throws, the others are
        // cancelled and the exception propagates out of run.
        val responses = coroutineScope {
            listOf(typeBanner, typePC, typeVP).map { key ->
                async {
                    withContext(Dispatchers.IO) {
                        // Each key is compared case-insensitively against two decoded strings, and
                        // a key that matches neither falls through to the vendor fetch.
                        when {
                            key.equals(StringDecoder.decode("5V5W"), true) ->
                                SdkDataFetcher(checker.context).fetchBannerData()
                            key.equals(StringDecoder.decode("5V5w"), true) ->
                                SdkDataFetcher(checker.context).fetchPcData()
                            else ->
                                SdkDataFetcher(checker.context).fetchVendorData()
                        }
                    }
                }
            }.awaitAll()
        }
        val elapsedMs = System.currentTimeMillis() - t0
        val seconds = TimeUnit.MILLISECONDS.toSeconds(elapsedMs)
        // For example, 2350 ms elapsed gives seconds 2 and millis 350.
        val millis  = elapsedMs % 1000
        Logger2.log(
            StringDecoder.decode("5VM"), Log.DEBUG,
            String.format(StringDecoder.decode("5VF"), StringDecoder.decode("5Vv"), seconds, millis)
        )
        Logger2.log(
            StringDecoder.decode("5Vx"), Log.DEBUG,
            StringDecoder.decode("5Vp") + System.currentTimeMillis()
        )
        responses.forEach { resp ->
            println(StringDecoder.decode("5VZ") + resp)

            val bannerStatus = resp.optString(typeBanner)
            val pcStatus     = resp.optString(typePC)
            val vpStatus     = resp.optString(typeVP)


           if (bannerStatus == StringDecoder.decode("5Vy") || pcStatus == StringDecoder.decode("5Vy") || vpStatus == StringDecoder.decode("5Vy")) {
               healthy.element = false
           }

            // Responses are appended in key-list order because awaitAll returns results in the
            // order the deferreds were created.
            results.element!!.put(resp)
        }
    }
}
