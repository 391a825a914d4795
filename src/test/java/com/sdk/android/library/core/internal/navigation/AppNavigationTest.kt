package com.sdk.android.library.core.internal.navigation

import android.os.Parcel
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.common.SchedulerProvider
import app.config2.flow.navigation.Screen
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The navigation rules: commands push and pop the screen stack, and the host shows its top screen. */
@RunWith(RobolectricTestRunner::class)
class AppNavigationTest {

    private data class NamedScreen(val name: String) : Screen {
        override fun createFragment(): Fragment = Fragment().apply { arguments = bundleOf("name" to name) }
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)
    }

    private val schedulers = object : SchedulerProvider {
        override val computation: Scheduler = Schedulers.trampoline()
        override val io: Scheduler = Schedulers.trampoline()
        override val single: Scheduler = Schedulers.trampoline()
        override val ui: Scheduler = Schedulers.trampoline()
    }

    @Test
    fun commandsChangeTheStackAndTheShownScreen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val navigation = AppNavigation(schedulers)
        val navigator = navigation.navigator
        val (home, a, b) = listOf("home", "a", "b").map(::NamedScreen)

        fun shown() = activity.supportFragmentManager.findFragmentById(container.id)?.requireArguments()?.getString("name")
        fun stack() = navigation.screenStack.currentScreensSnapshot.map { (it as NamedScreen).name }

        // Commands given before a host attaches are shown when it does.
        navigator.navigate(home)
        navigation.navigationManagerHolder.attach(activity.supportFragmentManager, container.id)
        assertEquals("home", shown())

        navigator.navigate(a)
        navigator.navigate(b)
        assertEquals(listOf("home", "a", "b"), stack())
        assertEquals("b", shown())

        navigator.exitCurrentScreen()
        assertEquals("a", shown())

        navigator.replace(b)
        assertEquals(listOf("home", "b"), stack())

        navigator.navigate(a)
        navigator.backTo(home)
        assertEquals(listOf("home"), stack())
        assertEquals("home", shown())

        // Back from the last screen leaves nothing to show.
        navigator.exitCurrentScreen()
        assertEquals(emptyList<String>(), stack())
        assertNull(shown())
    }
}
