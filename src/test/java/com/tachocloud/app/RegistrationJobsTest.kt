/*
 * Drives registration through the current and the older screens: picking the kind of user, filling
 * the form, accepting terms, confirming through the emailed link, and the server's field errors.
 * Confirmation tests first add a pending user to the stub store, whose hash is derived from the
 * address; opening the link built from that hash then reaches the confirm screen. The current
 * screens are filled by view id through fillForm, while the older ones are filled by field label
 * and started by class name. Results are checked in the store, the request log, toasts and field
 * errors.
 */
package com.tachocloud.app

import android.content.Intent
import android.view.View
import com.cyvavan.app.App
import com.cyvavan.app.SplashActivity
import com.cyvavan.app.features.info.InfoActivity
import com.cyvavan.app.features.register.completed.RegisterCompletedActivity
import com.cyvavan.app.features.register.confirm.ConfirmRegisterActivity as OlderConfirmRegisterActivity
import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterActivity
import com.cyvavan.app.features.register.success.RegisterSuccessActivity
import com.cyvavan.app.features.register.ui.RegisterActivity
import com.cyvavan.app.features.register.wl.WLRegisterActivity
import com.cyvavan.app.features.register.RegisterActivity as OlderRegisterActivity
import com.cyvavan.app.ui.login.LoginActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.CONFIRM_LINK
import stubs.server.confirmHash
import stubs.server.obj

/** The registration jobs of issue 14, run as a user would, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RegistrationJobsTest : JobTest() {

    /** On the register screen: name, e-mail, then language and country from their pick lists (rows from 0). */
    private fun fillForm(name: String, email: String, language: Int, country: Int) {
        // Language and country both pick from the list with the same id, by row index counted from
        // 0.
        screens.type(R.id.ietName, name)
        screens.type(R.id.ietEmail, email)
        screens.click(R.id.acEditTextLanguage)
        screens.row(R.id.country_list, language)
        screens.click(R.id.acEditTextCountry)
        screens.row(R.id.country_list, country)
    }

    /**
     * The error of a TextInputLayout as a string, or null when it shows none.
     */
    private fun error(id: Int) = (screens.view(id) as TextInputLayout).error?.toString()

    /** A user registered and waiting for the link, as the server keeps one. */
    private fun pendingUser(email: String) {
        // A pending record with the derived confirm hash and the driver role, which the link flow
        // looks up.
        server.store.users.add(obj("id" to "1999", "email" to email, "name" to "Liga Kalna", "pending" to true,
            "confirmHash" to confirmHash(email), "roles" to listOf("driver")))
    }

    @Test
    fun registerInfoShowsTheDistributorsContactsInBothScreens() {
        screens.launch(SplashActivity::class.java)
        screens.click(R.id.registerButton)
        assertTrue(screens.top is InfoActivity)
        assertTrue(screens.texts().containsAll(listOf("Register with your distributor", "support@balticfleet.example")))
        screens.click(R.id.info_email)
        // The info screen's mail row sends a chooser whose inner intent's data carries the
        // address.
        assertEquals("support@balticfleet.example", screens.external.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.data?.schemeSpecificPart)
        // The other register screen is started by class name, and its phone row must dial the
        // distributor's number.
        screens.start(WLRegisterActivity::class.java.name)
        screens.click(R.id.phone)
        assertEquals(Intent.ACTION_DIAL, screens.external.last().action)
        assertEquals("tel:+371 60000000", screens.external.last().dataString)
    }

    @Test
    fun businessUserRegistersWithPickedLanguageCountryAndTerms() {
        screens.start(RegisterActivity::class.java.name)
        // The company field stays hidden until the business kind is chosen.
        assertEquals(View.GONE, screens.view(R.id.ilCompany).visibility)
        screens.click(R.id.businessUserKindRadio)
        screens.type(R.id.ietCompany, "Berzina Transport SIA")
        // The language and country rows picked here must resolve to "lv" and "LV", as checked
        // below.
        fillForm("Anna Berzina", "anna.berzina@example.com", language = 8, country = 25)
        // Registration stays disabled until the terms are accepted, here from the cookie policy
        // dialog.
        assertFalse(screens.view(R.id.registerAccountButton).isEnabled)
        screens.click(R.id.cookiePolicy)
        screens.click(R.id.accept)
        screens.click(R.id.registerAccountButton)
        assertTrue(screens.top is RegisterSuccessActivity)
        val user = server.store.userByEmail("anna.berzina@example.com")!!
        assertEquals("lv" to "LV", user.getAsJsonObject("status").let { it.get("language").asString to it.get("countryAlphaCode").asString })
        // The business endpoint must be called with rules=true.
        assertTrue(server.store.requestLog.any { it.startsWith("POST /api/v1/user/register/business?rules=true") })
        screens.click(R.id.registerSuccessNav)
        assertTrue(screens.top is LoginActivity)
    }

    @Test
    fun confirmationLinkSetsThePasswordAndTheUserLogsIn() {
        pendingUser("liga.kalna@example.com")
        // Opening the link with the user's hash routes to the current confirm screen, which shows
        // the user's name and address.
        screens.open(CONFIRM_LINK + confirmHash("liga.kalna@example.com"))
        assertTrue(screens.top is ConfirmRegisterActivity)
        assertTrue(screens.texts().containsAll(listOf("Liga Kalna", "liga.kalna@example.com")))
        screens.type(R.id.ietPassword, "secret123")
        screens.type(R.id.ietConfirmPassword, "secret124")
        // Fields that do not match keep the button disabled.
        assertFalse(screens.view(R.id.btnRegister).isEnabled)
        screens.type(R.id.ietConfirmPassword, "secret123")
        screens.click(R.id.btnRegister)
        assertTrue(screens.top is RegisterCompletedActivity)
        screens.click(R.id.button__main_action)
        logIn("liga.kalna@example.com", "secret123")
        // The newly confirmed driver lands on the demo driver dashboard.
        assertEquals("com.cyvavan.app.features.dashboard.demo.driver.DemoDriverActivity", screens.top?.javaClass?.name)
    }

    @Test
    fun anEmailAlreadyTakenShowsItsErrorUnderTheEmailField() {
        screens.start(RegisterActivity::class.java.name)
        // Row 0 for both pickers; the address belongs to a seeded account, so the server refuses
        // it.
        fillForm("Janis Berzins", "driver@example.com", language = 0, country = 0)
        screens.click(R.id.tosCheckbox)
        screens.click(R.id.registerAccountButton)
        assertTrue(screens.top is RegisterActivity)
        // The server's message is shown under the e-mail field, and the user stays on the form.
        assertEquals("The email has already been taken.", error(R.id.tilEmail))
    }

    @Test
    fun aShortPasswordShowsTheServersMessageUnderBothFields() {
        pendingUser("liga.kalna@example.com")
        screens.open(CONFIRM_LINK + confirmHash("liga.kalna@example.com"))
        screens.type(R.id.ietPassword, "abc")
        screens.type(R.id.ietConfirmPassword, "abc")
        screens.click(R.id.btnRegister)
        assertEquals("The password must be at least 6 characters.", error(R.id.tilPassword))
        // The server's message is put under both password fields.
        assertEquals("The password must be at least 6 characters.", error(R.id.tilConfirmPassword))
    }

    @Test
    fun aLoggedInUserCannotConfirmAndGoesBackToTheStart() {
        logInAsDriver()
        // The hash does not matter: a logged-in user is refused with a toast and stays on the
        // dashboard.
        screens.open(CONFIRM_LINK + "any")
        assertEquals(App.instance.getString(R.string.authorized_user_cant_confirm_registration), ShadowToast.getTextOfLatestToast())
        assertEquals("com.cyvavan.app.features.dashboard.real.driver.DriverActivity", screens.top?.javaClass?.name)
    }

    @Test
    fun olderRegisterScreenSendsItsOneListFormToTheServer() {
        screens.start(OlderRegisterActivity::class.java.name)
        screens.typeInto("Name and surname", "Karlis Ozols")
        screens.typeInto("Email", "karlis.ozols@example.com")
        // A second pick changes the first: the drop-down still lists every language.
        screens.pick("Language", "English")
        screens.pick("Language", "Latvian")
        screens.pick("Country", "Latvia")
        // The older form stays disabled until its checkbox is ticked.
        assertFalse(screens.view(R.id.button).isEnabled)
        screens.click(R.id.checkbox)
        screens.click(R.id.button)
        assertTrue(screens.top is RegisterSuccessActivity)
        val user = server.store.userByEmail("karlis.ozols@example.com")!!
        assertEquals("lv" to "LV", user.getAsJsonObject("status").let { it.get("language").asString to it.get("countryAlphaCode").asString })
    }

    @Test
    fun olderConfirmScreenShowsTheUserOfItsLinkAndSetsThePassword() {
        pendingUser("liga.kalna@example.com")
        // The link goes in as the intent's data, as the system would deliver it.
        screens.start(OlderConfirmRegisterActivity::class.java.name, data = CONFIRM_LINK + confirmHash("liga.kalna@example.com"))
        assertTrue(screens.texts().containsAll(listOf("Liga Kalna", "liga.kalna@example.com")))
        screens.typeInto("Password", "secret123")
        screens.typeInto("Confirm password", "secret123")
        screens.click(R.id.checkbox)
        screens.click(R.id.button)
        assertTrue(screens.top is RegisterCompletedActivity)
        // Confirming removes the hash from the stored user.
        assertFalse(server.store.userByEmail("liga.kalna@example.com")!!.has("confirmHash"))
    }

    @Test
    fun olderConfirmScreenShowsTheServersMessageForAShortPassword() {
        pendingUser("liga.kalna@example.com")
        screens.start(OlderConfirmRegisterActivity::class.java.name, data = CONFIRM_LINK + confirmHash("liga.kalna@example.com"))
        screens.typeInto("Password", "abc")
        screens.typeInto("Confirm password", "abc")
        screens.click(R.id.checkbox)
        screens.click(R.id.button)
        // The message must appear twice, once for each password field.
        assertEquals(2, screens.texts().count { it == "The password must be at least 6 characters." })
    }
}
