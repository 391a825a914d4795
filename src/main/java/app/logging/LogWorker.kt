/*
 * Runs as a WorkManager job that reports one error through the SDK's logging and analytics. It
 * reads logger settings, an API key, a capture flow as JSON, and a tag and message from its input
 * data. It sets the shared Logger2 configuration, then builds an SdkConfig and a component that
 * injects the two lateinit fields. The job destroys the component before it returns success.
 */
package app.logging

import android.content.Context
import android.util.Log

import androidx.work.Worker
import androidx.work.WorkerParameters

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

import api.client.JsonDefaults
import api.error.SdkConfiguration

import app.sdk.mobile.kit.capture.core.analytics.tracking.flow.FlowTracker
import app.sdk.client.api.core.component.CaptureComponent
import app.sdk.client.api.core.SdkConfig
import app.privacy.sdk.core.internal.logging.Logger2
import ui.steps.CaptureStep
import ui.steps.CaptureType

import runtime.strings.StringDecoder

import javax.inject.Inject

internal class LogWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : Worker(appContext, workerParams) {
	
	private val json: Json = JsonDefaults.jsonParser
	
	@Inject
	internal lateinit var flowTracker: FlowTracker
	
	@Inject
	internal lateinit var remoteLoggerTree: RemoteLoggerTree

    override fun doWork(): Result {
        // Get the input data
		val isLoggerEnabled = inputData.getBoolean(StringDecoder.decode("RGt56"), true)
		val isInhouseAnalyticsEnabled =inputData.getBoolean(StringDecoder.decode("RGt5S"), false)
		val loggerLabels = inputData.getStringArray(StringDecoder.decode("RGt5P")) ?: emptyArray()
		Logger2.loggerConfiguration = SdkConfiguration.LoggerConfig(
			isEnabled = isLoggerEnabled,
			labels = loggerLabels.toList()
		)
        Logger2.inhouseAnalyticsEnabled = isInhouseAnalyticsEnabled
		
		val defaultValue = StringDecoder.decode("RGtR5")
		
		val apiKey = inputData.getString(StringDecoder.decode("RGtR4")) ?: defaultValue
		// A missing flow falls back to a decoded default string, and decodeFromString throws if
		// the text isn't a JSON list of CaptureType.
		val jsonCustomFlow = inputData.getString(StringDecoder.decode("RGtRR")) ?: StringDecoder.decode("RGtRf")
		
		// the jsonCustomFlow is then a json string to decode and passed down as a parameter
		val listCustomFlow: List<CaptureType> = json.decodeFromString(jsonCustomFlow)
		
		val customFlow = listCustomFlow.map { CaptureStep(it) }
		
		val tag = inputData.getString(StringDecoder.decode("RGtRG"))
		val msg = inputData.getString(StringDecoder.decode("RGtRC"))
		
		// SDK setup
		applicationContext.apply {
			val config = SdkConfig.builder(this)
				.withApiKey(apiKey)
				.withCustomFlow(*customFlow.toTypedArray())
				.build()
			
			// Inject dependencies
            CaptureComponent.instance
                .getSdkComponent(this, config)
				.inject(this@LogWorker)
			
			// This step needs the inject call above, because reading a lateinit field first
			// throws. The tag becomes the message and msg is carried in a Throwable.
			remoteLoggerTree.log(
				priority = Log.ERROR,
				tag = LogWorker::class.java.name,
				message = tag ?: defaultValue,
				t = Throwable(msg)
			)
			
			// Track error
			flowTracker.trackFlowInterruptedWithError(tag ?: defaultValue)
			
			// Destroy the component instance
			CaptureComponent.instance.onDestroy()
		}
		
		
        // The job returns success whatever the logging does, but exceptions thrown above propagate
        // instead.
        return Result.success()
    }
}
