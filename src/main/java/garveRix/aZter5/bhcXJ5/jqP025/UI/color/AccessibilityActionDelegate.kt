/*
 * Gives the host view's click action a spoken label: when accessibility services build the node
 * info, the default info is filled in first and then a click action that carries actionLabel is
 * added.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.color

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * クリック操作に説明ラベルを設定するアクセシビリティデリゲート.
 */
class AccessibilityActionDelegate(
    val actionLabel: String
) : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // The super call has to run first so the default state and actions are in place before the
        // labelled click is added.
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.addAction(
            AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, actionLabel)
        )
    }
}
