package com.tachocloud.app

import com.cyvavan.app.ui.wtd.daily.DailyScheduleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The weekly schedule tab's jobs, run as a user would, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WeeklyScheduleJobsTest : JobTest() {

    private fun weekRequests() = server.store.requestLog.filter { it.startsWith("GET /api/v1/drivers/101/wtd?") }

    @Test
    fun weeksFollowTheFilterAndLoadTheNextPageOnScroll() {
        logInAsDriver()
        screens.clickText("Weekly schedule")
        // The default four weeks back touch five calendar weeks: one page, no loading row.
        assertEquals(5, rowCount(R.id.myRecyclerView))
        screens.click(R.id.rlFilterItemRisk)
        chooseStartDate(daysBack = 100)
        // Fifteen weeks: a page of seven and the loading row.
        assertEquals(8, rowCount(R.id.myRecyclerView))
        screens.scroll(R.id.myRecyclerView, 7)
        assertTrue(weekRequests().toString(), weekRequests().any { "start=7&limit=7" in it })
        assertTrue(rowCount(R.id.myRecyclerView) >= 14)
    }

    @Test
    fun aWeekOpensItsDaysWithHoursAndTypes() {
        logInAsDriver()
        screens.clickText("Weekly schedule")
        screens.row(R.id.myRecyclerView, 0)
        assertTrue(screens.top is DailyScheduleActivity)
        val texts = screens.texts()
        assertEquals(5, texts.count { it == "Working day" })
        assertEquals(2, texts.count { it == "Day off" })
        assertTrue(texts.contains("Total work: 8h 0m"))
    }

    /** The driver's first week, then its Saturday, a day off: only days that are not working days open the editor. */
    private fun openSaturdayInTheEditor() {
        logInAsDriver()
        screens.clickText("Weekly schedule")
        screens.row(R.id.myRecyclerView, 0)
        screens.row(R.id.rlv_generic_report_layout, 5)
    }

    @Test
    fun aDaySetToHolidayIsSavedAndCountsInTheWeek() {
        openSaturdayInTheEditor()
        screens.clickText("Holiday")
        screens.click(R.id.editorSave)
        assertTrue(server.store.requestLog.any { it.startsWith("POST /api/v1/drivers/101/wtd-update") && "dayTypeId=holiday" in it })
        assertEquals(listOf("Holiday"), screens.texts().filter { it == "Holiday" })
        screens.back()
        // The week had five working days of 8 h; the holiday counts 8 h more.
        assertTrue(screens.texts().toString(), screens.texts().contains("48h 0m"))
    }

    @Test
    fun aDayWhoseSaveFailsKeepsItsType() {
        openSaturdayInTheEditor()
        // The session ends on the server (logged out elsewhere) while the editor is open.
        server.store.keys.clear()
        screens.clickText("Holiday")
        screens.click(R.id.editorSave)
        assertTrue(screens.top is DailyScheduleActivity)
        assertEquals(2, screens.texts().count { it == "Day off" })
        assertTrue(screens.texts().none { it == "Holiday" })
    }
}
