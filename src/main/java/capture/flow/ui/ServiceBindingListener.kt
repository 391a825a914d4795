/*
 * A ServiceConnection with empty connect and disconnect callbacks, so a bind proceeds without
 * keeping the returned binder.
 */
package capture.flow.ui

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

internal class ServiceBindingListener : ServiceConnection {
    override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
    }
}
