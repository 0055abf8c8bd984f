/*
 * Drives the activities tab through the UI under Robolectric, at a fixed phone-sized screen,
 * against the class-wide StubServer that JobTest starts. Each test logs in through JobTest's
 * helpers, opens the tab by its label and then checks visible texts, list row counts or the
 * request log of the server's store. The seeded days, totals and comments fix every expected
 * number and text here, so any change to the seed changes these assertions.
 */
package com.tachocloud.app

import com.cyvavan.app.features.dashboard.real.driver.DriverActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The activity graph tab's jobs, run as a user would, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ActivityGraphJobsTest : JobTest() {

    @Test
    fun daysListNarrowsToTheFiltersRange() {
        logInAsDriver()
        screens.clickText("Activities")
        // The seeded driver has days 1, 3 and 12 days back, all in the default four weeks.
        assertEquals(3, rowCount(R.id.rvActivityDataList))
        screens.click(R.id.header_filter)
        // With a start two days back, only the day one day back stays in range, so the three rows
        // drop to one.
        chooseStartDate(daysBack = 2)
        // The filter must have closed back to DriverActivity before the list is counted.
        assertTrue(screens.top is DriverActivity)
        assertEquals(1, rowCount(R.id.rvActivityDataList))
    }

    @Test
    fun dayChartShowsTheTotalsAndInfringementsOfTheDay() {
        logInAsDriver()
        screens.clickText("Activities")
        // Opens the first day's chart; the totals and the infringement label checked next belong
        // to that seeded day.
        screens.row(R.id.rvActivityDataList, 0)
        val texts = screens.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Rest (15:05)", "Work (0:50)", "Driving (7:40)", "Break too late")))
        screens.clickText("Break too late")
        assertTrue(screens.dialogTexts().contains("4 h 40 min of driving before a 45 min break."))
    }

    @Test
    fun driverCommentIsSavedAndShownWhenReopened() {
        logInAsDriver()
        screens.clickText("Activities")
        screens.clickText("2 violations, 1 event")
        screens.clickText("Break too short")
        assertTrue(screens.dialogTexts().contains("Parking was full."))
        screens.click(R.id.ic_edit_driver)
        screens.type(R.id.et_comment_driver, "Waited for a parking place.")
        screens.click(R.id.ic_submit_driver)
        // The comment leaves as query parameters of the violation-comment request, so the log is
        // matched on the violation's hashId and the start of the text.
        assertTrue(server.store.requestLog.any { "violation-comment?hashId=v101b&driverComment=Waited" in it })
        screens.back()
        screens.clickText("Break too short")
        assertTrue(screens.dialogTexts().contains("Waited for a parking place."))
    }

    @Test
    fun companySeesItsDriversDaysAndWritesTheManagersComment() {
        logIn("fleet@example.com", "fleet123")
        // Closes the rating prompt that the company dashboard opens first.
        screens.back()
        screens.clickText("Drivers")
        screens.clickText("Peteris Liepa")
        screens.back()
        screens.clickText("Activities")
        // The activities are requested for driver 103, the one just chosen, not for the logged-in
        // company user.
        assertTrue(server.store.requestLog.any { it.startsWith("POST /api/v2/driver/103/activities") })
        assertEquals(1, rowCount(R.id.rvActivityDataList))
        screens.clickText("1 violation")
        screens.clickText("Break too late")
        screens.type(R.id.et_comment_manager, "Talked with the driver.")
        screens.click(R.id.ic_submit_manager)
        assertTrue(server.store.requestLog.any { "hashId=v103a&managerComment=Talked" in it })
    }
}
