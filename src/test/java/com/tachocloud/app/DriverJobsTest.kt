package com.tachocloud.app

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cyvavan.app.App
import com.cyvavan.app.features.dashboard.real.driver.DriverActivity
import com.cyvavan.app.ui.login.LoginActivity
import com.cyvavan.app.ui.notifications.NotifyActivity
import com.google.android.material.snackbar.Snackbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Calendar

/** The driver dashboard jobs of the second issue, run as a user would, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DriverJobsTest : JobTest() {

    /** Logs the seeded driver in; DriverActivity then asks for a rating, which [dismissRating] closes. */
    private fun logInAsDriver(dismissRating: Boolean = true) {
        logIn("driver@example.com", "driver123")
        if (dismissRating) ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
    }

    private fun showTab(index: Int) {
        screens.top!!.findViewById<ViewPager2>(R.id.pager).currentItem = index
        screens.settle()
    }

    @Test
    fun dashboardShowsTheServersFiguresAndHelp() {
        logInAsDriver()
        val texts = screens.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Driving time until break", "2h 30m", "of 4h 30m")))
        screens.click(R.id.help_dialog)
        val help = ShadowDialog.getLatestDialog()
        assertTrue(help.isShowing)
    }

    @Test
    fun ratingPromptSendsTheAnswer() {
        logInAsDriver(dismissRating = false)
        val prompt = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(prompt.isShowing)
        prompt.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        screens.settle()
        assertEquals(false, server.store.votes.last().get("did_vote").asBoolean)
    }

    @Test
    fun filesTabListsAndDownloadsAFile() {
        logInAsDriver()
        showTab(3)
        val list = screens.view(R.id.driver_files_rv) as RecyclerView
        assertTrue(list.adapter!!.itemCount > 0)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        screens.settle()
        val chooser = screens.external.last()
        assertEquals(Intent.ACTION_VIEW, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.action)
        val saved = File(App.instance.filesDir, "driver").listFiles().orEmpty()
        assertTrue(saved.any { it.name.endsWith(".ddd") && it.length() > 0 })
    }

    @Test
    fun filesFilterByADateRangeLeavesOutOlderFiles() {
        logInAsDriver()
        showTab(3)
        screens.click(R.id.filter_driver_file)
        (screens.view(R.id.rvList) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        screens.settle()
        screens.click(R.id.tvStartDate)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val from = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -30) }
        picker.updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screens.click(R.id.tvConfirm)
        assertTrue(screens.top is DriverActivity)
        // The seed has five files uploaded in the last 30 days and five older ones.
        assertEquals(5, (screens.view(R.id.driver_files_rv) as RecyclerView).adapter!!.itemCount)
    }

    @Test
    fun profileLogOutEndsTheSessionAndReturnsToWelcome() {
        logInAsDriver()
        showTab(4)
        screens.clickText("Log out")
        assertTrue(screens.top is LoginActivity)
        assertEquals("", App.instance.userPreferencesComponent.userPreferences.getApiKey())
        assertTrue(server.store.requestLog.any { it.startsWith("GET /api/v1/user/logout") })
    }

    @Test
    fun notificationsCanBeDismissedAndUndone() {
        logInAsDriver()
        shadowOf(screens.top!!).clickMenuItem(R.id.action_notification)
        screens.settle()
        val activity = screens.top as NotifyActivity
        val list = activity.findViewById<RecyclerView>(R.id.notificationsRecycler)
        val before = list.adapter!!.itemCount
        val swipe = NotifyActivity::class.java.getDeclaredField("swipeCallback").apply { isAccessible = true }
            .get(activity) as ItemTouchHelper.SimpleCallback
        swipe.onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        screens.settle()
        assertEquals(before - 1, list.adapter!!.itemCount)
        screens.clickText("Undo")
        assertEquals(before, list.adapter!!.itemCount)

        swipe.onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        val snackbar = NotifyActivity::class.java.getDeclaredField("currentSnackbar").apply { isAccessible = true }
            .get(activity) as Snackbar
        snackbar.dismiss()
        screens.settle()
        assertFalse(server.store.requestLog.none { it.startsWith("POST /api/v1/user/notifications") })
    }
}
