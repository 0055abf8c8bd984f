/*
 * Drives the login flows end to end under Robolectric by starting an activity through the shared
 * screens helper, tapping and typing as a user would, and then checking the top activity, the
 * texts shown and what the stub server recorded. The API key a login stores lives in the user
 * preferences read through prefs. A test that logs in more than once resets those preferences
 * between logins so that each login starts without a key. The server's request log and its list of
 * reset requests are read after an action to show that the app called the server.
 */
package com.tachocloud.app

import com.cyvavan.app.App
import com.cyvavan.app.SplashActivity
import com.cyvavan.app.ui.conditions.TOSActivity
import com.cyvavan.app.ui.login.LoginActivity
import com.cyvavan.app.ui.reset.ResetPasswordSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The login jobs of the first issue, run as a user would, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoginJobsTest : JobTest() {

    /**
     * A getter rather than a stored value, so each read goes back to the App singleton's current
     * component instead of keeping one captured when the test class is built.
     */
    private val prefs get() = App.instance.userPreferencesComponent.userPreferences

    @Test
    fun firstStartWithoutKeyShowsTheWelcomeScreen() {
        screens.launch(SplashActivity::class.java)
        assertTrue(screens.top is LoginActivity)
        assertNotNull(screens.viewWithText("Log in"))
    }

    @Test
    fun wrongPasswordKeepsTheUserOnLoginWithAnError() {
        logIn("driver@example.com", "wrong")
        assertTrue(screens.top is LoginActivity)
        assertTrue(screens.texts().contains("Incorrect e-mail or password"))
        // A refused login must store no key, so the key read back equals the empty string.
        assertEquals("", prefs.getApiKey())
    }

    @Test
    fun loginOpensTheStartScreenOfEachKindOfUser() {
        // Maps each seeded account to the class name its login must open, written relative to the
        // app package that the assertion below prefixes; for example, the kiosk account lands on
        // the card attach screen.
        val expected = mapOf(
            "driver@example.com" to "features.dashboard.real.driver.DriverActivity",
            "newdriver@example.com" to "features.dashboard.demo.driver.DemoDriverActivity",
            "fleet@example.com" to "features.dashboard.real.company.CompanyActivity",
            "emptyfleet@example.com" to "features.dashboard.demo.company.DemoCompanyActivity",
            "kiosk@example.com" to "ui.download.CardAttachActivity",
            "blocked@example.com" to "features.blocked.BlockedActivity",
            "trial@example.com" to "features.trialexpired.TrialExpiredActivity",
            "expired@example.com" to "features.dashboard.demo.driver.DemoDriverActivity"
        )
        for ((email, screen) in expected) {
            // Seeded passwords are the address's local part plus "123", so the first entry logs in
            // with "driver123".
            logIn(email, email.substringBefore('@') + "123")
            // The address is the assertion message, so a failure names the account that was routed
            // wrongly.
            assertEquals(email, "com.cyvavan.app.$screen", screens.top?.javaClass?.name)
            // Clears the stored key so the next iteration's login starts from the login screen
            // again.
            prefs.resetPreferences()
        }
        // Read after the last reset, so this expects the expired-subscription flag to stay set
        // through resetPreferences.
        assertTrue(prefs.isSubscriptionExpired)
    }

    @Test
    fun storedKeyGoesThroughTheStatusCheckToTheStartScreen() {
        logIn("driver@example.com", "driver123")
        // Counts the status calls made so far, so that only the calls made by the restart count in
        // the check below.
        val statusChecks = server.store.requestLog.count { it.contains("/status") }
        screens.restart()
        assertTrue(server.store.requestLog.count { it.contains("/status") } > statusChecks)
        assertEquals("com.cyvavan.app.features.dashboard.real.driver.DriverActivity", screens.top?.javaClass?.name)
    }

    @Test
    fun termsShowTheServersTextForTheAppLanguage() {
        screens.launch(SplashActivity::class.java)
        screens.click(R.id.termsText)
        assertTrue(screens.top is TOSActivity)
        // Joining the texts lets a fragment match inside one longer text rather than needing a
        // whole element to be equal.
        assertTrue(screens.texts().joinToString().contains("These terms govern"))
    }

    @Test
    fun resetPasswordSendsTheAddressAndReturnsToLogin() {
        screens.launch(SplashActivity::class.java)
        screens.click(R.id.loginButton)
        screens.click(R.id.forgotPassword)
        screens.type(R.id.input_email, "driver@example.com")
        screens.click(R.id.reset_password_btn)
        assertTrue(screens.top is ResetPasswordSuccessActivity)
        // The latest reset request the stub received must carry the typed address in its "email"
        // field.
        assertEquals("driver@example.com", server.store.resetRequests.last().get("email").asString)
        screens.click(R.id.continue_button)
        assertTrue(screens.top is LoginActivity)
    }
}
