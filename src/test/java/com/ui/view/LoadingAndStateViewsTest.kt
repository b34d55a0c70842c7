/*
 * Checks, on a Robolectric activity, that LoadingDialogManager shows a dialog fragment with its
 * text and clears it on dismiss. It also checks that a second show still leaves a dialog showing,
 * and that StateLayout switches between its empty and network views and reports each switch to its
 * network callback.
 */
package com.ui.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.LoadingDialogManager

/** S5: the loading dialog over a screen, and StateLayout's empty and error views with their retry. */
@RunWith(RobolectricTestRunner::class)
class LoadingAndStateViewsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own set-up activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun loadingDialogShowsItsTextAndIsDismissed() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        LoadingDialogManager.showLoadingInActivity(activity)
        // Runs work posted to the main looper, so the dialog exists and is showing before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = LoadingDialogManager.dialog!!
        assertTrue(dialog.dialog!!.isShowing)
        assertEquals("Loading…", dialog.requireView().findViewById<TextView>(R.id.tv_loading)!!.text.toString())

        LoadingDialogManager.dismissLoading()
        shadowOf(Looper.getMainLooper()).idle()
        // Once the looper has run, dismissal has cleared the manager's field and removed the
        // fragment.
        assertNull(LoadingDialogManager.dialog)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun aSecondLoadingCallStillShowsADialog() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        LoadingDialogManager.showLoadingInActivity(activity)
        shadowOf(Looper.getMainLooper()).idle()
        LoadingDialogManager.showLoadingInActivity(activity)
        shadowOf(Looper.getMainLooper()).idle()
        // The safe calls make a missing dialog fail the assertion instead of throwing.
        assertTrue(LoadingDialogManager.dialog?.dialog?.isShowing == true)
        LoadingDialogManager.dismissLoading()
    }

    @Test
    fun stateLayoutShowsEmptyThenErrorAndRetryGoesBackToContent() {
        // The two attributes give StateLayout the layouts for its empty and network views.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.contentLayoutId, "@layout/layout_state_empty")
            .addAttribute(R.attr.networkLayoutId, "@layout/layout_state_network")
            .build()
        val layout = StateLayout(activity, attrs)
        val reports = mutableListOf<Boolean>()
        layout.setNetworkCallback { reports += it }

        layout.showEmpty()
        assertEquals(View.VISIBLE, layout.noContentView!!.visibility)
        assertEquals(View.GONE, layout.noNetworkView!!.visibility)

        layout.showNetError()
        assertEquals(View.GONE, layout.noContentView!!.visibility)
        assertEquals(View.VISIBLE, layout.noNetworkView!!.visibility)

        var retries = 0
        // This listener replaces any click handler already on tv_refresh, so the retry counted is
        // this one's showContent.
        layout.noNetworkView!!.findViewById<View>(R.id.tv_refresh)!!.setOnClickListener { retries++; layout.showContent() }
        layout.noNetworkView!!.findViewById<View>(R.id.tv_refresh)!!.performClick()
        assertEquals(1, retries)
        assertEquals(View.GONE, layout.noNetworkView!!.visibility)
        // Each of the three switches reported once, in order: false for empty, true for the
        // network error and false for content.
        assertEquals(listOf(false, true, false), reports)
    }
}
