/*
 * Exercises the payment flows against the stub server: the router, the plan list, the private
 * payments screens, company payments, and screens started only by the system. The server lives for
 * the whole class, so a @Before restores the paying driver's payments object from a fresh copy of
 * the seed resource. Tests then change that object through the app and read it back through
 * payDriver. openPaymentsAs logs an account in and taps the trial card's payment button, toggle
 * finds a method's row from its label, and choosePlan goes through the plan select screen. The
 * remaining screens are started by class name.
 */
package com.tachocloud.app

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.cyvavan.app.App
import com.cyvavan.app.features.subscriptions.models.Subscription
import com.cyvavan.app.features.dashboard.real.company.CompanyActivity
import com.cyvavan.app.features.dashboard.real.driver.DriverActivity
import com.cyvavan.app.features.payments.privatepayments.ui.PaymentsActivity
import com.cyvavan.app.features.subscriptions.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.StubStore
import stubs.server.arr
import stubs.server.objAt
import stubs.server.objects
import stubs.server.str

/** Payments: the router, the plans, the private payments screens, company payments and the screens only the system starts, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PaymentsJobsTest : JobTest() {

    /**
     * A getter, so each read fetches the live payments object from the store after reseeding
     * rather than one from before it.
     */
    private val payDriver get() = server.store.userByEmail("paydriver@example.com")!!.objAt("payments")!!

    /** Each test starts from the seeded card and PayPal method: the server lives for the whole class. */
    @Before
    fun reseedPayments() {
        // Puts a copy of the seed's "payments" member in place, undoing switched-off methods,
        // removals and pending plans left by earlier tests.
        server.store.userByEmail("paydriver@example.com")!!
            .add("payments", StubStore.fromResource().userByEmail("paydriver@example.com")!!.objAt("payments"))
    }

    /** Logs a seeded private driver on trial in and taps the trial card's payment button. */
    private fun openPaymentsAs(email: String) {
        // Clears the stored key so that the login runs from the login screen.
        App.instance.userPreferencesComponent.userPreferences.resetPreferences()
        logIn(email, email.substringBefore('@') + "123")
        // A dialog shown after login would cover the trial card; back dismisses it.
        if (screens.dialog != null) screens.back()
        screens.clickText("Add payment method")
    }

    /** Taps the switch of the payment method whose row shows [name]. */
    private fun toggle(name: String) {
        var row: View = screens.viewWithText(name)!!
        // Climbs the parents until it reaches the direct child of the RecyclerView, which is the
        // row that holds both the label and the switch.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.findViewById<View>(R.id.switcher).performClick()
        // Lets the work started by the switch finish before the caller reads the store.
        screens.settle()
    }

    /** From the plan card: the plan select screen, the list's row [n], Continue. */
    private fun choosePlan(n: Int) {
        screens.clickText("Edit")
        screens.row(R.id.subscription_select_list, n)
        screens.click(R.id.subscription_select_continue)
    }

    @Test
    fun routerShowsThePlansToADriverWhoseTrialHasNotStarted() {
        openPaymentsAs("newtrial@example.com")
        assertTrue(screens.top is SubscriptionActivity)
    }

    @Test
    fun plansShowTheNoticeAndTheServersPlansAndATapSaysTheyCannotChange() {
        openPaymentsAs("newtrial@example.com")
        assertTrue(screens.texts().toString(), screens.texts().containsAll(listOf("6-month plan", "3-month plan")))
        // Taps the last row of the plan list, at index rowCount - 1.
        screens.row(R.id.recyclerView, rowCount(R.id.recyclerView) - 1)
        assertEquals(App.instance.getString(R.string.subscription_cant_be_changed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun overviewSwitchesOffRemovesAfterConfirmingAndAddingIsCancelled() {
        openPaymentsAs("paydriver@example.com")
        assertTrue(screens.top is PaymentsActivity)
        assertTrue(screens.texts().containsAll(listOf("Trial", "Visa", "**** 1111", "PayPal")))
        toggle("Visa")
        // Switching the card off must reach the store, so the first method's active flag becomes
        // false.
        assertEquals(false, payDriver.arr("methods").objects[0].get("active").asBoolean)
        screens.clickText("**** 1111")
        screens.clickText("Yes, remove")
        // After the removal is confirmed, only the second method's id is left.
        assertEquals(listOf("pm-paypal-1012"), payDriver.arr("methods").objects.map { it.str("id") })
        // Keeps the log size so that only the requests made after the tap are compared.
        val sent = server.store.requestLog.size
        screens.clickText("Add payment method")
        // Adding a method sends exactly one GraphQL POST and nothing else, and the list keeps
        // showing the removal.
        assertEquals(listOf("POST /graphql"), server.store.requestLog.drop(sent))
        assertTrue(!screens.texts().contains("Visa") && screens.texts().contains("PayPal"))
        screens.back()
        assertTrue(screens.top is DriverActivity)
    }

    @Test
    fun changingThePlanWithPayPalActiveShowsTheNewPlan() {
        openPaymentsAs("paydriver@example.com")
        toggle("PayPal")
        // Switching the second method on sets its active flag in the store.
        assertEquals(true, payDriver.arr("methods").objects[1].get("active").asBoolean)
        choosePlan(1)
        // The plan change is recorded in the store as the pending plan id.
        assertEquals("subscription_plan_3", payDriver.str("pendingPlan"))
        assertTrue(screens.texts().toString(), screens.texts().contains("3-month plan"))
    }

    @Test
    fun aPlanChangeByCardStopsAtTheCancelledThreeDSecureChallenge() {
        openPaymentsAs("paydriver@example.com")
        choosePlan(1)
        // With the card as the active method, the change stops at the cancelled 3-D Secure
        // challenge, so no pending plan is stored and the user stays on payments.
        assertNull(payDriver.str("pendingPlan"))
        assertTrue(screens.top is PaymentsActivity)
    }

    @Test
    fun companyPaymentsOpenTheSignedLinkAndReopenTheStartScreenOnReturn() {
        logIn("fleet@example.com", "fleet123")
        if (screens.dialog != null) screens.back()
        screens.start("com.cyvavan.app.features.payments.companypayments.CompanyPaymentsActivity")
        screens.click(R.id.paymentButton)
        val browser = screens.external.last()
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The browser intent must open the signed settings link, which carries a token parameter.
        assertTrue(browser.dataString!!, browser.dataString!!.startsWith("https://account.fleetdocs.example/settings/payments?token="))
        val payments: Activity = screens.top!!
        // Pausing and resuming the activity stands for coming back from the browser, and the
        // resume must reopen the company start screen.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(payments); callActivityOnResume(payments) }
        screens.settle()
        assertTrue(screens.top is CompanyActivity)
    }

    @Test
    fun myPaymentsStartedByTheSystemOpensThePortal() {
        screens.start("com.cyvavan.app.features.mypayments.MyPaymentsActivity")
        screens.clickText("Open payments")
        assertEquals("https://portal.company.example/settings/payments", screens.external.last().dataString)
    }

    @Test
    fun olderPaymentsScreenStartedByTheSystemShowsThePlanAndTheMethodsAndItsDropInIsCancelled() {
        logIn("paydriver@example.com", "paydriver123")
        screens.start("com.cyvavan.app.features.payments.PaymentsActivity")
        assertTrue(screens.texts().toString(), screens.texts().containsAll(
            listOf("Current subscription plan", "Trial", "Payment methods", "Visa", "**** 1111", "PayPal", "Add payment method")))
        screens.clickText("Add payment method")
        // The query string is cut off before the comparison, leaving the method and path of the
        // token request.
        assertEquals("GET /api/v1/service/braintree/token", server.store.requestLog.last().substringBefore("?"))
        // Cancelling the drop-in leaves the older screen on top with the card still listed.
        assertTrue(screens.top is com.cyvavan.app.features.payments.PaymentsActivity && screens.texts().contains("**** 1111"))
    }

    @Test
    fun changeSubscriptionStartedByTheSystemListsThePlansAndReportsTheChosenOne() {
        // Before login, makes the PayPal-typed method the only active one, as in the plan change
        // test above, instead of the card path that stops at the challenge.
        payDriver.arr("methods").objects.forEach { it.addProperty("active", it.str("type") == "PayPal") }
        logIn("paydriver@example.com", "paydriver123")
        val screen = screens.start("com.cyvavan.app.features.changesubscription.ChangeSubscriptionActivity")
        assertTrue(screens.texts().toString(), screens.texts().containsAll(listOf("Monthly plan", "3-month plan", "6-month plan")))
        screens.row(R.id.recyclerView, 1)
        screens.clickText("Choose")
        assertEquals("subscription_plan_3", payDriver.str("pendingPlan"))
        // The screen finishes with RESULT_OK and returns the chosen Subscription under
        // "current_subscription".
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("subscription_plan_3", shadowOf(screen).resultIntent.getParcelableExtra<Subscription>("current_subscription")!!.type)
    }
}
