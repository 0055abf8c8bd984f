/*
 * Drives the settings, language, graph configuration and support screens through Screens as a user
 * would, then checks both what is shown and what the stub server stored for the driver. Most tests
 * reach settings through openSettings; the login-screen and support tests launch their screen
 * directly. In the settings list, row 0 opens the language screen and row 1 opens graph
 * configuration.
 */
package com.tachocloud.app

import android.content.Intent
import android.widget.CheckBox
import android.widget.TextView
import com.cyvavan.app.SplashActivity
import com.cyvavan.app.features.customersupport.CustomerSupportActivity
import com.cyvavan.app.features.graphconfiguration.GraphConfigurationActivity
import com.cyvavan.app.features.language.LanguageActivity
import com.cyvavan.app.features.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.str

/** The settings, language, graph configuration and customer support jobs of issue 16, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsJobsTest : JobTest() {

    /**
     * Later checks read the stored user by the driver's email, so this login has to come before
     * any settings change.
     */
    private fun openSettings() {
        logInAsDriver()
        screens.clickText("Profile")
        screens.clickText("Settings")
    }

    @Test
    fun settingsRowsShowTheLanguageAndOpenTheirScreens() {
        openSettings()
        assertTrue(screens.texts().containsAll(listOf("Language", "English", "Activity graph configuration")))
        screens.row(R.id.settingsRecyclerView, 0)
        assertTrue(screens.top is LanguageActivity)
        screens.back()
        screens.row(R.id.settingsRecyclerView, 1)
        assertTrue(screens.top is GraphConfigurationActivity)
    }

    @Test
    fun chosenLanguageIsStoredSentAndShownInSettings() {
        openSettings()
        screens.row(R.id.settingsRecyclerView, 0)
        // The assertions that follow expect row 8 of the language list to be Latvian, so
        // reordering that list breaks this test.
        screens.row(R.id.recyclerView, 8)
        assertTrue(screens.top is SettingsActivity)
        assertTrue(screens.texts().contains("Latvian"))
        // The chosen language must reach both the locale of the top activity's resources and the
        // server's stored status.
        assertEquals("lv", screens.top!!.resources.configuration.locales[0].language)
        assertEquals("lv", server.store.userByEmail("driver@example.com")!!.getAsJsonObject("status").str("language"))
    }

    @Test
    fun loginScreenChangesTheLanguageWithoutSendingIt() {
        screens.launch(SplashActivity::class.java)
        screens.click(R.id.loginButton)
        // This counts the requests made so far, so the check below looks only at requests sent
        // after the language tap.
        val sent = server.store.requestLog.size
        screens.click(R.id.selectedLanguage)
        screens.row(R.id.recyclerView, 2)
        assertEquals("Finnish", (screens.view(R.id.selectedLanguage) as TextView).text.toString())
        assertEquals("fi", screens.top!!.resources.configuration.locales[0].language)
        assertFalse(server.store.requestLog.drop(sent).any { it.contains("user/language") })
    }

    @Test
    fun graphConfigurationIsSavedAndLoadedAgain() {
        openSettings()
        screens.row(R.id.settingsRecyclerView, 1)
        screens.type(R.id.dropdown, "10")
        // Scrolling to row 13 brings the crew mode checkbox and the save button into view.
        screens.scroll(R.id.recyclerView, 13)
        // The stored value below is false, so this tap leaves the box unchecked.
        screens.clickText("Crew driving mode")
        screens.clickText("Save changes")
        val kept = server.store.userByEmail("driver@example.com")!!.getAsJsonObject("graphConfiguration")
        assertEquals(10 to false, kept.get("violationMargin").asInt to kept.get("crewModeCheck").asBoolean)
        // The settings screen is left and the configuration screen reopened, so the values shown
        // must be loaded again rather than kept from before.
        screens.back()
        screens.row(R.id.settingsRecyclerView, 1)
        screens.scroll(R.id.recyclerView, 13)
        assertEquals("10", (screens.view(R.id.dropdown) as TextView).text.toString())
        assertFalse((screens.viewWithText("Crew driving mode") as CheckBox).isChecked)
    }

    @Test
    fun aMinutesNumberTooLongForTheFieldIsSavedAsNone() {
        openSettings()
        screens.row(R.id.settingsRecyclerView, 1)
        // Eleven digits exceed the Int maximum of 2147483647, and the stored margin then ends up
        // as 0.
        screens.type(R.id.dropdown, "99999999999")
        screens.scroll(R.id.recyclerView, 13)
        screens.clickText("Save changes")
        assertEquals(0, server.store.userByEmail("driver@example.com")!!.getAsJsonObject("graphConfiguration").get("violationMargin").asInt)
    }

    @Test
    fun customerSupportHandsTheMessageToTheMailApp() {
        screens.start(CustomerSupportActivity::class.java.name, mapOf(CustomerSupportActivity.EXTRA_EMAIL to "support@balticfleet.example"))
        // Send stays disabled until a message has been typed.
        assertFalse(screens.viewWithText("Send")!!.isEnabled)
        screens.type(R.id.messageInput, "My card reader does not find the card.")
        screens.clickText("Send")
        // The last intent handed to another app is a chooser, and its EXTRA_INTENT holds the
        // mailto intent whose scheme-specific part is the address.
        val mail = screens.external.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("support@balticfleet.example", mail.data?.schemeSpecificPart)
        assertEquals("My card reader does not find the card.", mail.getStringExtra(Intent.EXTRA_TEXT))
    }
}
