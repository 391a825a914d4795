package com.sdk.android.library.core.internal.navigation.manager

import androidx.fragment.app.FragmentManager
import app.sdk.shared.common.base.workflow.screen.stack.ScreenStack

/**
 * Holds the fragment manager and container that the screen on top of [screenStack] is shown in,
 * while a host fragment is attached.
 */
class NavigationManagerHolder(private val screenStack: ScreenStack) {

    private var fragmentManager: FragmentManager? = null
    private var containerId = 0

    /** Shows the stack's top screen in [containerId] now and after each command. */
    fun attach(fragmentManager: FragmentManager, containerId: Int) {
        this.fragmentManager = fragmentManager
        this.containerId = containerId
        showTopScreen()
    }

    fun detach() {
        fragmentManager = null
    }

    internal fun showTopScreen() {
        val manager = fragmentManager ?: return
        val top = screenStack.currentScreensSnapshot.lastOrNull()
        val transaction = manager.beginTransaction()
        if (top != null) {
            transaction.replace(containerId, top.createFragment(), top.className())
        } else {
            manager.findFragmentById(containerId)?.let(transaction::remove)
        }
        transaction.commitNow()
    }
}
