package com.lorrovia.sdk.ubform

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.RatingBar
import com.lorrovia.sdk.ubform.customViews.UbRatingBar
import com.lorrovia.sdk.ubform.net.RequestBuilderImpl
import com.lorrovia.sdk.ubform.net.http.HttpRequestHelper
import com.lorrovia.sdk.ubform.net.http.UbInternalClient
import com.lorrovia.sdk.ubform.net.http.UbRequestAdapter
import com.lorrovia.sdk.ubform.sdk.campaign.CampaignService
import com.lorrovia.sdk.ubform.server.FormServer
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.pelrinix.apps.iiandroidapp.MainActivity

@RunWith(RobolectricTestRunner::class)
class FormJobsTest {

    private val server = FormServer()

    @After
    fun stop() = server.stop()

    /** D1: the app's launch reaches the engine started by MainApplication, which fetches this app's campaigns. */
    @Test
    fun appLaunchReachesTheEngineWhichFetchesCampaigns() {
        LorroviaInternal.getInstance().requestQueue = server.requestQueue(RuntimeEnvironment.getApplication())
        server.hold("RCvKRCvg", "[]")

        Robolectric.buildActivity(MainActivity::class.java).setup()

        assertTrue(waitFor { server.received().any { it.method == "GET" && it.path == "RCvKRCvg" } })
    }

    /** D2: a campaign form requested through the SDK's client comes from the form server; the rating bar reports a rating. */
    @Test
    fun formComesThroughTheClientAndTheRatingBarReportsARating() {
        val app = RuntimeEnvironment.getApplication()
        val client = UbInternalClient(server.requestQueue(app), UbRequestAdapter())
        val service = CampaignService(client, RequestBuilderImpl(BuildVersionAccessor("1.0"), HttpRequestHelper(HashMap(), "X-SDK-Version")))
        server.hold("RCvKRCva", """{"formId":"f1"}""")

        var formId: String? = null
        Thread { try { runBlocking { formId = service.getCampaignForm("f1", ConcurrentHashMap()).single().form.getString("formId") } } catch (e: Throwable) { e.printStackTrace(System.out) } }.start()
        assertTrue(waitFor { formId != null })
        assertEquals("f1", formId)

        val star = BitmapDrawable(app.resources, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        val bar = UbRatingBar(app, hashMapOf<String, Any>("RfS5R" to 5, "RfS5G" to star, "RfS5v" to star))
        var reported = 0f
        bar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { _, rating, _ -> reported = rating }
        bar.rating = 4f
        assertEquals(5, bar.numStars)
        assertEquals(4f, reported)
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(25)
        }
        return false
    }
}
