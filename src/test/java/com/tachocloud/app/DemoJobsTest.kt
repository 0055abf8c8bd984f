/*
 * Logs in seeded accounts whose state decides where they land. A driver without files and a
 * company without drivers see demo data, while other accounts get the expired, blocked or
 * trial-expired screens. The tests check texts and the top activity. For actions that leave the
 * app, they read the last intent in screens.external, the list of intents the app started outward.
 * The blocked and trial test reuses one host across four logins, so each login must first leave
 * the app logged out.
 */
package com.tachocloud.app

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.cyvavan.app.App
import com.cyvavan.app.features.info.InfoActivity
import com.cyvavan.app.ui.download.CardAttachActivity
import com.cyvavan.app.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The demo dashboards, and the blocked and trial-expired screens, from the start as each user lands on them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DemoJobsTest : JobTest() {

    @Test
    fun aDriverWithoutFilesWalksTheDemoAndOpensADaysChart() {
        logIn("newdriver@example.com", "newdriver123")
        assertTrue(screens.texts().contains("Welcome to Tachocloud"))
        screens.clickText("Activities")
        screens.click(R.id.chartRelativeLayout)
        // The legend list must hold at least one row once the demo day's chart is opened.
        assertTrue((screens.view(R.id.chart_legend) as RecyclerView).adapter!!.itemCount > 0)
        screens.back()
        screens.clickText("Weekly schedule")
        assertTrue(screens.texts().contains("Week 29"))
        screens.clickText("Files")
        assertTrue(screens.texts().contains("C_20170707_1211_J_DOE_EN12345678.ddd"))
        screens.clickText("Profile")
        assertTrue(screens.texts().contains("Anna Ozola"))
        screens.clickText("Dashboard")
        screens.clickText("Download a driver card to add a driver")
        // The demo dashboard's download prompt must open the card attach screen.
        assertTrue(screens.top is CardAttachActivity)
    }

    @Test
    fun aCompanyWithoutDriversWalksTheDemo() {
        logIn("emptyfleet@example.com", "emptyfleet123")
        assertTrue(screens.texts().contains("Driver downloads"))
        screens.clickText("Drivers")
        assertTrue(screens.texts().contains("You have no drivers yet"))
        screens.clickText("Vehicles")
        assertTrue(screens.texts().contains("You have no vehicles yet"))
        screens.clickText("Profile")
        assertTrue(screens.texts().contains("Ilze Vanaga"))
    }

    @Test
    fun anExpiredDriversDemoIsMarkedExpiredAndItsButtonLeadsOn() {
        logIn("expired@example.com", "expired123")
        assertTrue(screens.texts().contains("Your subscription has expired. Please contact support to continue using the service."))
        screens.clickText("Contact support")
        assertTrue(screens.top is InfoActivity)
    }

    @Test
    fun blockedAndTrialExpiredUsersGetTheirTextActionAndLogOut() {
        logIn("blocked@example.com", "blocked123")
        screens.clickText("noreply@company.example")
        // The mail link is sent through a chooser, so the address is read from the wrapped
        // intent's data, past its scheme.
        assertEquals("noreply@company.example", screens.external.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.data?.schemeSpecificPart)
        screens.click(R.id.logoutImageView)
        // The blocked screen has its own logout icon, which must return to login.
        assertTrue(screens.top is LoginActivity)

        logIn("blockeddriver@example.com", "blockeddriver123")
        assertTrue(screens.texts().contains("Your Tachocloud account is not available. Please contact your administrator."))
        // Unlike the blocked user before, the blocked driver is shown no contact address.
        assertFalse(screens.texts().contains("noreply@company.example"))
        // Resetting the preferences clears the session directly, so the next logIn starts logged
        // out.
        App.instance.userPreferencesComponent.userPreferences.resetPreferences()

        logIn("trial@example.com", "trial123")
        screens.clickText("Open web portal")
        // This intent is compared by its own data, not through EXTRA_INTENT as the mail link was.
        assertEquals("https://portal.fleet-records.example/", screens.external.last().dataString)
        screens.click(R.id.iv_logout)
        assertTrue(screens.top is LoginActivity)

        logIn("trialstaff@example.com", "trialstaff123")
        // Another trial-expired account must not see the portal button, so the button depends on
        // the account and not on the trial state alone.
        assertFalse(screens.texts().contains("Open web portal"))
    }
}
