/*
 * Tracks whether the device lies face down by reading the accelerometer's z axis and caching the
 * latest verdict in static fields. register looks up the sensor service and the default
 * accelerometer on an AsyncTask worker. It then installs a listener that rewrites deviceFaceDown
 * on each reading, and only after that sets isRegistered. isDeviceFaceDown checks isRegistered
 * before reading deviceFaceDown, each under its own lock, so it returns false until registration
 * has finished. On a device with no accelerometer, register never sets isRegistered.
 */
package app.facedown;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;

import runtime.strings.StringDecoder;

public class FaceDownDetector {
    private static SensorEventListener listener;

    /**
     * These package-level accessors let the anonymous AsyncTask and listener classes reach the
     * private static fields.
     */
    static void setListener(SensorEventListener listener) {
        FaceDownDetector.listener = listener;
    }

    static Object getDeviceFaceDownLock() {
        return deviceFaceDownLock;
    }

    static void setSensorManager(SensorManager sensorManager) {
        FaceDownDetector.sensorManager = sensorManager;
    }

    static Sensor getAccelerometer() {
        return accelerometer;
    }

    static Object getIsRegisteredLock() {
        return isRegisteredLock;
    }

    static SensorEventListener getListener() {
        return listener;
    }

    static SensorManager getSensorManager() {
        return sensorManager;
    }

    static void setAccelerometer(Sensor accelerometer) {
        FaceDownDetector.accelerometer = accelerometer;
    }
    //All of the settings that must be true to determine whether the device is face down
    public static boolean deviceFaceDown = false;
    public static boolean isRegistered = false;

    private static SensorManager sensorManager;
    private static Sensor accelerometer;
    /**
     * Separate locks guard deviceFaceDown and isRegistered, so sensor callbacks that update the
     * reading never wait on registration checks.
     */
    private static final Object deviceFaceDownLock = new Object();
    private static final Object isRegisteredLock = new Object();

    /**
     * The two locks are taken one after the other, never nested, so the call cannot deadlock
     * against the sensor callback.
     */
    public static boolean isDeviceFaceDown() {
        synchronized (isRegisteredLock){
            if(!isRegistered){
                return false;
            }
        }

        synchronized (deviceFaceDownLock) {
            return deviceFaceDown;
        }
    }

    //Registers the accelerometer listener
    public static void register(Context context){
        //Runs in an async task instead of on the calling thread
        new AsyncTask<Context, Void, Void>(){
            @Override
            protected Void doInBackground(Context... contexts) {
                // This runs on the AsyncTask worker thread; contexts[0] is the single context
                // passed to execute.
                FaceDownDetector.setSensorManager((SensorManager) contexts[0]
                        .getSystemService(StringDecoder.decode("Rf05")));
                FaceDownDetector.setAccelerometer(FaceDownDetector.getSensorManager()
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
                // Without a default accelerometer no listener is created and the task ends with
                // the detector still unregistered.
                if(FaceDownDetector.getAccelerometer() != null){
                    FaceDownDetector.setListener(new SensorEventListener() {
                        @Override
                        public void onSensorChanged(SensorEvent event) {
                            // The device counts as face down when the z axis reading is below -9
                            synchronized (FaceDownDetector.getDeviceFaceDownLock()){
                                // Example: a z reading of -9.8 gives true, while exactly -9 or
                                // anything higher gives false. Negating >= also makes a NaN
                                // reading count as face down.
                                FaceDownDetector.deviceFaceDown = !(event.values[2] >= -9);
                            }
                        }

                        @Override
                        public void onAccuracyChanged(Sensor sensor, int accuracy) {
                            //Do nothing
                        }
                    });

                    //Register the listener, then mark the detector as registered
                    FaceDownDetector.getSensorManager().registerListener(
                            FaceDownDetector.getListener(), FaceDownDetector.getAccelerometer(),
                            SensorManager.SENSOR_DELAY_NORMAL);
                    // This flag is set only after registerListener has returned, so a caller never
                    // sees the detector registered before its listener is attached.
                    synchronized (FaceDownDetector.getIsRegisteredLock()){
                        FaceDownDetector.isRegistered = true;
                    }
                }
                return null;
            }
        }.execute(context);
    }

}
