/*
 * Drives the driver dashboard and its tabs through the UI against the StubServer, covering
 * figures, help, rating, files, the date filter, logout and notifications. showTab sets the
 * ViewPager2 page directly instead of tapping a tab, then settles so that the page's views exist
 * before they are read. Tests check texts, adapter counts, intents the app starts outward, files
 * saved under the app's files dir, and the server's request log and votes.
 */
package com.tachocloud.app

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cyvavan.app.App
import com.cyvavan.app.features.dashboard.real.driver.DriverActivity
import com.cyvavan.app.ui.login.LoginActivity
import com.cyvavan.app.ui.notifications.NotifyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The driver dashboard jobs, run as a user would, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DriverJobsTest : JobTest() {

    private fun showTab(index: Int) {
        // In the tests below, index 3 is the files tab and index 4 is the profile tab.
        screens.top!!.findViewById<ViewPager2>(R.id.pager).currentItem = index
        screens.settle()
    }

    @Test
    fun dashboardShowsTheServersFiguresAndHelp() {
        logInAsDriver()
        val texts = screens.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Driving time until break", "2h 30m", "of 4h 30m")))
        screens.click(R.id.help_dialog)
        // Any open dialog passes, because the test only checks that help opens one.
        assertTrue(screens.dialog != null)
    }

    @Test
    fun ratingPromptSendsTheAnswer() {
        // The prompt is left open so that its No, thanks button can be tapped.
        logInAsDriver(dismissRating = false)
        screens.clickText("No, thanks")
        // A refusal is stored as a vote with did_vote false.
        assertEquals(false, server.store.votes.last().get("did_vote").asBoolean)
    }

    @Test
    fun filesTabListsAndDownloadsAFile() {
        logInAsDriver()
        showTab(3)
        val list = screens.view(R.id.driver_files_rv) as RecyclerView
        assertTrue(list.adapter!!.itemCount > 0)
        screens.row(R.id.driver_files_rv, 0)
        val chooser = screens.external.last()
        // Opening a file goes through a chooser whose wrapped intent is a view action.
        assertEquals(Intent.ACTION_VIEW, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.action)
        val saved = File(App.instance.filesDir, "driver").listFiles().orEmpty()
        // The file must also be saved under files/driver with a .ddd name and non-empty content.
        assertTrue(saved.any { it.name.endsWith(".ddd") && it.length() > 0 })
    }

    @Test
    fun filesFilterByADateRangeLeavesOutOlderFiles() {
        logInAsDriver()
        showTab(3)
        screens.click(R.id.filter_driver_file)
        chooseStartDate(daysBack = 30)
        // The filter must have closed back to DriverActivity before the rows are counted.
        assertTrue(screens.top is DriverActivity)
        // The seed has five files uploaded in the last 30 days and five older ones.
        assertEquals(5, rowCount(R.id.driver_files_rv))
    }

    @Test
    fun profileLogOutEndsTheSessionAndReturnsToWelcome() {
        logInAsDriver()
        showTab(4)
        screens.clickText("Log out")
        assertTrue(screens.top is LoginActivity)
        // Logout must clear the stored API key to empty and call the server's logout endpoint.
        assertEquals("", App.instance.userPreferencesComponent.userPreferences.getApiKey())
        assertTrue(server.store.requestLog.any { it.startsWith("GET /api/v1/user/logout") })
    }

    @Test
    fun notificationsLeftBeforeTheyArriveShowOnReturn() {
        logInAsDriver()
        // The user opens the list and leaves the app while the server still holds its answer, then comes back.
        val notifications = synchronized(server.store) { Robolectric.buildActivity(NotifyActivity::class.java).setup().pause().stop() }
        screens.settle()
        // The answer can arrive during the settle while the activity is stopped; restart then
        // brings the activity back to the front.
        notifications.restart().start().resume()
        screens.settle()
        // More than one row must show, so an answer that arrived while the screen was stopped must
        // have been kept and displayed.
        assertTrue(notifications.get().findViewById<RecyclerView>(R.id.notificationsRecycler).adapter!!.itemCount > 1)
    }

    @Test
    fun notificationsCanBeDismissedAndUndone() {
        logInAsDriver()
        screens.menu(R.id.action_notification)
        val list = (screens.top as NotifyActivity).findViewById<RecyclerView>(R.id.notificationsRecycler)
        val before = list.adapter!!.itemCount
        screens.swipe(R.id.notificationsRecycler, 0, left = true)
        assertEquals(before - 1, list.adapter!!.itemCount)
        screens.clickText("Undo")
        assertEquals(before, list.adapter!!.itemCount)
        // A swipe removes the row at once and Undo restores it; no removal request is sent while
        // the Undo bar is still open.
        assertTrue(server.store.requestLog.none { it.startsWith("POST /api/v1/user/notifications") })

        // A second swipe replaces the first one's Undo bar, which then sends the first removal.
        screens.swipe(R.id.notificationsRecycler, 0, left = true)
        // The second swipe goes right, so both directions remove a row.
        screens.swipe(R.id.notificationsRecycler, 0, left = false)
        assertEquals(before - 2, list.adapter!!.itemCount)
        // Exactly one request is sent, because the second removal still has its Undo bar open.
        assertEquals(1, server.store.requestLog.count { it.startsWith("POST /api/v1/user/notifications") })
    }
}
