/*
 * Drives the company admin's screens and the driver's infringement screens through the UI against
 * the StubServer, checking texts from the seeded fleet. logInAsCompany is the entry point for most
 * tests and leaves the company dashboard on top. From there the tests scroll the dashboard list to
 * a card by its position, open drivers, vehicles, reports and infringements, and check visible
 * texts, the top activity or the request log. The scroll positions in rvDashboard depend on the
 * order of the dashboard's cards, so reordering the cards changes these tests.
 */
package com.tachocloud.app

import android.view.View
import com.cyvavan.app.features.dashboard.real.driver.DriverActivity
import com.cyvavan.app.ui.reports.ReportActivity
import com.cyvavan.app.ui.vehicles.VehicleProfileActivity
import com.cyvavan.app.ui.violation.ui.driver.PrivateViolationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The company admin's jobs, and the driver's infringements, run as a user would against the server replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CompanyJobsTest : JobTest() {

    /** The seeded company admin lands on the company dashboard, which first asks for a rating. */
    private fun logInAsCompany() {
        logIn("fleet@example.com", "fleet123")
        screens.back()
    }

    @Test
    fun theDashboardShowsTheFleetsFiguresAndExplainsTheRiskScore() {
        logInAsCompany()
        assertTrue(screens.texts().containsAll(listOf("Driver downloads", "1 overdue", "2 recently downloaded")))
        // The risk score icon can only be clicked once the list has been scrolled to it.
        screens.scroll(R.id.rvDashboard, 6)
        screens.click(R.id.ivRiskScore)
        assertTrue(screens.dialogTexts().contains("Driver risk score"))
    }

    @Test
    fun aDriverOpensHisDashboardAndFilesAsTheCompanySeesThem() {
        logInAsCompany()
        screens.clickText("Drivers")
        screens.clickText("Peteris Liepa")
        screens.back()
        // After the back, the chosen driver's dashboard must be on top as a DriverActivity, shown
        // as the company sees it.
        assertTrue(screens.top is DriverActivity)
        assertTrue(screens.texts().containsAll(listOf("Peteris Liepa", "Driving time until break")))
        screens.clickText("Files")
        // A substring match lets the row text hold more than this part of the file name.
        assertTrue(screens.texts().toString(), screens.texts().any { "_P_LIEPA_LV22345678000003." in it })
    }

    @Test
    fun aVehicleOpensItsProfile() {
        logInAsCompany()
        screens.clickText("Vehicles")
        screens.clickText("KL-1234")
        assertTrue(screens.top is VehicleProfileActivity)
        assertTrue(screens.texts().contains("YV2RT40A5KB123456"))
    }

    @Test
    fun searchFiltersTheDriversAndOpensAHit() {
        logInAsCompany()
        screens.clickText("Drivers")
        screens.click(R.id.actionSearch)
        screens.type(R.id.etSearch, "zzz")
        // A query that matches no driver must show the zero count text.
        assertTrue(screens.texts().contains("0 drivers"))
        screens.type(R.id.etSearch, "eg")
        // With the query eg, a driver whose name lacks that sequence must be gone from the list.
        assertFalse(screens.texts().contains("Dace Priede"))
        screens.clickText("Oskars Egle")
        assertTrue(screens.top is DriverActivity)
    }

    @Test
    fun aReportShowsItsGroupsAllOfAGroupAndOpensARow() {
        logInAsCompany()
        screens.scroll(R.id.rvDashboard, 2)
        screens.clickText("Full report")
        assertTrue(screens.top is ReportActivity)
        assertTrue(screens.texts().containsAll(listOf("Tachograph calibration report", "View all", "KL-5678")))
        screens.clickText("View all")
        assertTrue(screens.texts().containsAll(listOf("KL-9012", "KL-2468")))
        // After View all, rows from further in the group appear, and the row seen on the report
        // page must not be among the texts.
        assertFalse(screens.texts().contains("KL-5678"))
        // The row at index 1 opens that vehicle's profile.
        screens.row(R.id.rcyv_report_items, 1)
        assertTrue(screens.top is VehicleProfileActivity)
    }

    @Test
    fun companyInfringementsFollowTheChosenDriversAndPeriodAndPageThrough() {
        logInAsCompany()
        screens.scroll(R.id.rvDashboard, 4)
        screens.clickText("Peteris Liepa")
        // Tapping a driver on the infringements card filters by that driver, so the total is that
        // driver's seeded count.
        assertTrue(screens.texts().contains("7 infringements in total"))
        screens.click(R.id.tv_select_driver)
        screens.clickText("Oskars Egle")
        screens.click(R.id.btnConfirm)
        // Confirming the two-driver choice must reload the list with the new total.
        assertTrue(screens.texts().contains("8 infringements in total"))
        // The calendar opens on the shown range: from the first of three months back to the 15th of last month.
        screens.click(R.id.text_period_from)
        // The taps pick day 1 three months before the month the calendar opened on, then day 15
        // two months after that.
        repeat(3) { screens.click(R.id.prev_month_button) }
        screens.clickText("1")
        repeat(2) { screens.click(R.id.next_month_button) }
        screens.clickText("15")
        screens.click(R.id.select_button)
        // At least one row must start with 01/, which matches the new first-of-month start.
        assertTrue(screens.texts().any { it.startsWith("01/") })
        // Scrolling to position 22 must load more rows: the request starts at offset 20 and
        // repeats driverIds[], URL-encoded as %5B%5D, once for each chosen driver, 103 and 104.
        screens.scroll(R.id.rvViolationList, 22)
        assertTrue(server.store.requestLog.any { "driver-violations" in it && "start=20&driverIds%5B%5D=103&driverIds%5B%5D=104" in it })
    }

    @Test
    fun theDriversInfringementsFollowTheChosenPeriod() {
        logInAsDriver()
        // The driver's dashboard is scrolled until the infringement entry can be clicked.
        screens.scroll(R.id.rvDashboard, 12)
        screens.clickText("Daily rest too short")
        assertTrue(screens.top is PrivateViolationActivity)
        screens.click(R.id.etFromDate)
        screens.click(R.id.prev_month_button)
        // Day 1 of the previous month becomes the new start, so rows from that date must appear.
        screens.clickText("1")
        screens.click(R.id.select_button)
        assertTrue(screens.texts().toString(), screens.texts().any { it.startsWith("01/") })
    }

    @Test
    fun theInfringementsCalendarEndsAtTheCurrentMonth() {
        logInAsDriver()
        screens.scroll(R.id.rvDashboard, 12)
        screens.clickText("Daily rest too short")
        screens.click(R.id.etFromDate)
        screens.click(R.id.prev_month_button)
        screens.click(R.id.next_month_button)
        // One step back and one forward return to the current month, where the forward button must
        // be hidden, so later months cannot be reached.
        assertEquals(View.INVISIBLE, screens.view(R.id.next_month_button).visibility)
    }
}
