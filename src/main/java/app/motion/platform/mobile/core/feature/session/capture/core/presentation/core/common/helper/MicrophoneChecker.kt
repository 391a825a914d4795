/*
 * Decides whether the microphone looks free for capture. isMicAvailable is true only when three
 * checks pass: a test recording does not fail, the audio mode is neither in-call nor
 * in-communication, and the microphone is not muted. The probe builds a mono 16-bit AudioRecord at
 * 44.1 kHz, tries to start it and releases it on every path.
 */
package app.motion.platform.mobile.core.feature.session.capture.core.presentation.core.common.helper

import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder

import javax.inject.Inject
import app.config2.capture.isSdkAtLeast

import runtime.strings.StringDecoder

class MicrophoneChecker @Inject constructor(private val context: Context) {

    private val isInCommunicationMode: Boolean
        get() {
            val manager = context.getSystemService(StringDecoder.decode("R5aG")) as AudioManager
            // Any other mode, such as normal or ringtone, counts as free.
            return manager.mode in listOf(AudioManager.MODE_IN_CALL, AudioManager.MODE_IN_COMMUNICATION)
        }

    /**
     * The buffer is twice the minimum size that getMinBufferSize reports for the same rate,
     * channel and encoding.
     */
    private fun createAudioRecord(): AudioRecord = AudioRecord(
        /* audioSource = */ MediaRecorder.AudioSource.MIC,
        /* sampleRateInHz = */ SAMPLE_RATE_HZ,
        /* channelConfig = */ AudioFormat.CHANNEL_IN_MONO,
        /* audioFormat = */ AudioFormat.ENCODING_PCM_16BIT,
        /* bufferSizeInBytes = */ AudioRecord.getMinBufferSize(
            /* sampleRateInHz = */ SAMPLE_RATE_HZ,
            /* channelConfig = */ AudioFormat.CHANNEL_IN_MONO,
            /* audioFormat = */ AudioFormat.ENCODING_PCM_16BIT
        ) * 2
    )

    // True when a short test recording cannot be started
    private val canStartRecording: Boolean
        get() {
            // When isSdkAtLeast(29) holds, no recorder is created and the probe counts as not
            // blocked.
            if (isSdkAtLeast(29)) {
                return false
            }
            val record = createAudioRecord()
            return try {
                record.startRecording()
                // startRecording can return without throwing while the state is not recording, so
                // the state is checked as well.
                if (record.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                    true
                } else {
                    // stop is called only after a successful start.
                    record.stop()
                    false
                }
            } catch (e: IllegalStateException) {
                // A recorder that rejects startRecording counts as blocked.
                true
            } finally {
                // The release in finally frees the recorder on the success, failure and exception
                // paths.
                record.release()
            }
        }

    private val isMicrophoneMuted: Boolean
        get() = (context.getSystemService(StringDecoder.decode("R5aR")) as AudioManager).isMicrophoneMute

    companion object {
        const val SAMPLE_RATE_HZ: Int = 44_100
    }

    fun isMicAvailable(): Boolean {
        // && short-circuits, so the mode and mute lookups run only after the probe passes.
        return !canStartRecording && !isInCommunicationMode && !isMicrophoneMuted
    }
}
