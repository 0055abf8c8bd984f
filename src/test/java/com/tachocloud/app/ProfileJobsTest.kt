/*
 * Runs the profile tab and its account screens as a user would, checking the rows offered to each
 * kind of user and what each edit screen sends to and reads back from the stub server. Each login
 * goes through logInAs, which resets the preferences, logs in with the seeded password rule and
 * dismisses any rating dialog. openMyProfile then continues from the profile tab into My profile
 * and, optionally, into one of its rows. rowTexts reads a list's rows straight from the view tree
 * so that their order can be compared. Save buttons are found by text, so company details first
 * scroll the list to its end.
 */
package com.tachocloud.app

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.CountryData
import com.cyvavan.app.App
import com.cyvavan.app.features.dashboard.demo.company.DemoCompanyActivity
import com.cyvavan.app.features.payments.privatepayments.ui.PaymentsActivity
import com.cyvavan.app.features.persondata.PersonDataActivity
import com.cyvavan.app.features.settings.SettingsActivity
import com.cyvavan.app.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.objAt
import stubs.server.str

/** The profile tab and its account screens, run as a user would, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProfileJobsTest : JobTest() {

    /**
     * A getter, so each read reaches the App singleton's current preferences.
     */
    private val prefs get() = App.instance.userPreferencesComponent.userPreferences

    /** Logs a seeded user in (password: the address's local part + "123"), past the rating prompt. */
    private fun logInAs(email: String) {
        // Without a stored key, the login that follows starts from the login screen.
        prefs.resetPreferences()
        logIn(email, email.substringBefore('@') + "123")
        // Dismisses the rating prompt when one covers the start screen.
        if (screens.dialog != null) screens.back()
    }

    /** Logs the user in and opens My profile from the profile tab, then its [row] if given. */
    private fun openMyProfile(email: String, row: String? = null) {
        logInAs(email)
        screens.clickText("Profile")
        screens.clickText("My profile")
        // Taps the row only when one is given, through a bound reference to clickText.
        row?.let(screens::clickText)
    }

    /** The texts of the rows that the list shows. */
    private fun rowTexts(listId: Int): List<String> {
        // Collects the text of every TextView depth-first in child order, and other leaf views add
        // nothing. Only rows that the RecyclerView has laid out are its children, so rows off
        // screen are not included.
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        return texts(screens.view(listId) as RecyclerView)
    }

    /** Types each value into the field with that label. */
    private fun fill(vararg fields: Pair<String, String>) = fields.forEach { (label, text) -> screens.typeInto(label, text) }

    /** Taps the button with that text; the screen then shows [shows]. */
    private fun press(button: String, shows: String) {
        screens.clickText(button)
        assertTrue(screens.texts().toString(), screens.texts().contains(shows))
    }

    private fun saveCompanyDetails(shows: String) {
        // Scrolls to the last row, rowCount - 1, so that the save button at the list's end is laid
        // out before it is tapped by its text.
        screens.scroll(R.id.recyclerView, rowCount(R.id.recyclerView) - 1)
        press("Save changes", shows)
    }

    @Test
    fun profileTabOffersTheRowsOfEachKindOfUser() {
        val all = listOf("Card download", "My profile", "Settings", "Info", "Log out")
        // The expired account is the only one expected without the card download row.
        val expected = mapOf(
            "driver@example.com" to all,
            "peteris@example.com" to all,
            "office@example.com" to all,
            "expired@example.com" to all - "Card download",
            "fleet@example.com" to all
        )
        for ((email, rows) in expected) {
            logInAs(email)
            screens.clickText("Profile")
            // Filtering keeps only the known row labels in display order, so other texts on the
            // tab do not break the comparison. The address is the failure message.
            assertEquals(email, rows, rowTexts(R.id.rvProfile).filter { it in all })
        }
        // Still on the tab of the last account in the loop.
        screens.clickText("Settings")
        assertTrue(screens.top is SettingsActivity)
    }

    @Test
    fun myProfileOffersTheRowsOfTheUsersKindAndRole() {
        val expected = mapOf(
            "fleet@example.com" to listOf("Company details", "Profile details", "Change password", "Delete account"),
            "office@example.com" to listOf("Profile details", "Change password"),
            "driver@example.com" to listOf("Profile details", "Change password", "Delete account")
        )
        for ((email, rows) in expected) {
            openMyProfile(email)
            // The order is compared as well, so the rows must appear in exactly this sequence per
            // role.
            assertEquals(email, rows, rowTexts(R.id.recyclerView))
        }
    }

    @Test
    fun companyDetailsShowAFieldErrorThenAreSavedAndShownAgain() {
        openMyProfile("fleet@example.com", "Company details")
        fill("Registration number" to "40003123456", "Legal address" to "Brivibas iela 1, Riga", "Email" to "not-an-email")
        // The invalid address comes back as a server field error shown on the screen.
        saveCompanyDetails(shows = "The email must be a valid email address.")
        screens.typeInto("Email", "office@kalnins.example")
        saveCompanyDetails(shows = "Changes saved successfully")
        screens.back()
        screens.clickText("Company details")
        // Reopening must show the saved values read back from the server.
        assertTrue(screens.texts().containsAll(listOf("office@kalnins.example", "40003123456", "Brivibas iela 1, Riga")))
    }

    @Test
    fun profileDetailsAreSavedAndShownOnReopening() {
        openMyProfile("fleet@example.com", "Profile details")
        screens.typeInto("Username", "Maris K.")
        press("Save changes", shows = "Changes saved successfully")
        screens.back()
        press("Profile details", shows = "Maris K.")
        // The new name must also be stored by the server, not only shown.
        assertEquals("Maris K.", server.store.userByEmail("fleet@example.com")!!.str("name"))
    }

    @Test
    fun aWrongOldPasswordIsRefusedAndTheNewOneWorksAtTheNextLogin() {
        openMyProfile("emptyfleet@example.com", "Change password")
        fill("Password" to "wrong", "New password" to "emptyfleet456", "Confirm new password" to "emptyfleet456")
        // The old password field holds "wrong", so the server refuses the change.
        press("Save changes", shows = "The current password is incorrect.")
        screens.typeInto("Password", "emptyfleet123")
        press("Save changes", shows = "Changes saved successfully")
        screens.back()
        // Two backs return to the profile tab, where the log out row is.
        screens.back()
        screens.clickText("Log out")
        logIn("emptyfleet@example.com", "emptyfleet456")
        // Only the new password is sent at the next login, and it opens that account's start
        // screen.
        assertTrue(screens.top is DemoCompanyActivity)
    }

    @Test
    fun aDriverDeletesTheAccountWithThePasswordAndCannotLogInAgain() {
        openMyProfile("newdriver@example.com", "Delete account")
        screens.typeInto("Password", "wrong")
        // A wrong password shows the server's message and keeps the account.
        press("Delete my account", shows = "The password is incorrect.")
        screens.typeInto("Password", "newdriver123")
        screens.clickText("Delete my account")
        assertTrue(screens.top is LoginActivity)
        logIn("newdriver@example.com", "newdriver123")
        // After deletion, the same credentials are refused at login.
        assertTrue(screens.texts().contains("Incorrect e-mail or password"))
    }

    @Test
    fun anAdminIsSentToSupportToDeleteTheAccount() {
        openMyProfile("fleet@example.com", "Delete account")
        screens.clickText("noreply@support.example")
        // The chooser intent wraps the mail intent under EXTRA_INTENT, and the scheme-specific
        // part of that intent's data is the address.
        val mail = screens.external.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("noreply@support.example", mail.data!!.schemeSpecificPart)
    }

    @Test
    fun personalDataAskedBeforePaymentIsCompletedAndSaved() {
        logInAs("trialdriver@example.com")
        screens.clickText("Add payment method")
        assertTrue(screens.top is PersonDataActivity)
        // Latvia's index in the country list, used both for the country picker and for the phone
        // code picker, which open the same list.
        val latvia = CountryData.getCountries().indexOfFirst { it.first == "LV" }
        screens.typeInto("Address", "Elizabetes iela 2, Riga")
        screens.click(R.id.country_dropdown)
        screens.row(R.id.country_list, latvia)
        screens.click(R.id.phone_edit_wrapper)
        screens.row(R.id.country_list, latvia)
        screens.clickText("Save")
        // The first save shows the chosen country and dialling code, plus an error because the
        // phone field is still invalid.
        assertTrue(screens.texts().containsAll(listOf("Latvia", "+371", "The phone must be a valid phone number.")))
        screens.typeInto("Phone", "20000000")
        screens.clickText("Save")
        assertTrue(screens.top is PaymentsActivity)
        assertTrue(prefs.hasPersonalData())
        val stored = server.store.userByEmail("trialdriver@example.com")!!.objAt("personData")!!
        // The stored phone is the dialling code followed by the typed number, "+371" + "20000000".
        assertEquals(listOf("Rihards Kalejs", "LV", "+37120000000"), listOf("name", "country", "phone_nr").map { stored.str(it) })
    }

    @Test
    fun infoShowsTheDistributorsContactsToMailAndDial() {
        logInAs("driver@example.com")
        screens.clickText("Profile")
        screens.clickText("Info")
        assertTrue(screens.texts().containsAll(listOf("support@balticfleet.example", "+371 60000000")))
        screens.click(R.id.info_email)
        val mail = screens.external.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("support@balticfleet.example", mail.data!!.schemeSpecificPart)
        screens.click(R.id.info_phone)
        // The phone row starts a dial intent.
        assertEquals(Intent.ACTION_DIAL, screens.external.last().action)
    }
}
