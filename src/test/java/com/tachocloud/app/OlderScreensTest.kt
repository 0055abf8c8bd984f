/*
 * Starts activities that no in-app navigation reaches by building explicit intents and putting in
 * the extras they read, then checks what they render and what they send to the stub server. The
 * chart test first fetches activity days through ActivityApi with the logged-in driver's stored
 * key, so its extras hold exactly what the server serves. The risk list tests log in as the fleet
 * account and start the screen by class name.
 */
package com.tachocloud.app

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.api.ActivityApi
import com.cyvavan.app.App
import com.cyvavan.app.features.dashboard.real.driver.DriverActivity
import com.cyvavan.app.models.activity.Comments
import com.cyvavan.app.models.activity.Descriptions
import com.cyvavan.app.models.activity.Violations
import com.cyvavan.app.ui.chart.ChartActivity
import com.cyvavan.app.ui.infringements.detail.ViolationActivity
import com.cyvavan.app.ui.risk.RiskActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The older screens that nothing in the app starts, started as the system would with the extras they read. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OlderScreensTest : JobTest() {

    /**
     * Explicit intent for the given activity class, built on the Robolectric application context.
     */
    private fun intent(screen: Class<*>) = Intent(ApplicationProvider.getApplicationContext(), screen)

    @Test
    fun chartShowsTheDayOfItsIntentAndOpensAViolation() {
        logInAsDriver()
        val key = App.instance.userPreferencesComponent.userPreferences.getApiKey()
        // Current time in epoch seconds; the window below spans 2 * 86400 seconds, so with now =
        // 1000000 the range starts at 827200.
        val now = (System.currentTimeMillis() / 1000).toInt()
        // runBlocking waits on the deferred call, and body()!! fails the test when the response
        // has no body.
        val days = runBlocking { ActivityApi().fetchActivities(key, now - 2 * 86400, now, 101, "Europe/Riga").await() }.body()!!
        // Takes the first day that carries the violation the chart must show and then open.
        val day = days.data.first { day -> day.violations.any { it.description.minor == "Break too late" } }
        screens.launch(ChartActivity::class.java, intent(ChartActivity::class.java)
            .putExtra("CHART_DATA", day).putExtra("CHART_META", days.styles))
        val texts = screens.texts()
        // The rendered texts are the failure message, so a mismatch prints what the chart showed.
        assertTrue(texts.toString(), texts.containsAll(listOf("Rest (15:05)", "Driving (7:40)", "Break too late")))
        screens.clickText("Break too late")
        assertTrue(screens.top is ViolationActivity)
        assertTrue(screens.texts().contains("4 h 40 min of driving before a 45 min break."))
    }

    @Test
    fun violationScreenSendsTheDriversComment() {
        logInAsDriver()
        // Built by hand because nothing in the app starts this screen; the comment holder carries
        // the hash id that the comment request must include.
        val violation = Violations("minor", System.currentTimeMillis() / 1000, 1,
            Descriptions("Break too short", "Break of 30 min instead of 45 min."), Comments(null, "v101b"))
        screens.launch(ViolationActivity::class.java, intent(ViolationActivity::class.java).putExtra("violation", violation))
        assertTrue(screens.texts().contains("Break of 30 min instead of 45 min."))
        screens.type(R.id.etComment, "Waited for a parking place.")
        screens.click(R.id.icSubmit)
        // Only the query up to the comment's first word is matched, so how the spaces after it are
        // encoded does not matter.
        assertTrue(server.store.requestLog.any { "violation-comment?hashId=v101b&driverComment=Waited" in it })
    }

    @Test
    fun riskListShowsTheCompanysDriversScoresAndOpensADriver() {
        logIn("fleet@example.com", "fleet123")
        screens.start(RiskActivity::class.java.name)
        val texts = screens.texts()
        // The list must show the heading, the seeded driver's name, the score and its change.
        assertTrue(texts.toString(), texts.containsAll(listOf("Driver risk score", "Peteris Liepa", "16", "+3")))
        screens.clickText("Peteris Liepa")
        assertTrue(screens.top is DriverActivity)
        assertTrue(screens.texts().contains("Peteris Liepa"))
    }

    @Test
    fun riskListScoresTheChosenDateRange() {
        logIn("fleet@example.com", "fleet123")
        screens.start(RiskActivity::class.java.name)
        screens.click(R.id.rlFilterItem)
        chooseStartDate(2)
        val texts = screens.texts()
        // The score is taken as the text that directly follows the driver's name in rendered
        // order, and it must be "1" for the chosen date range.
        assertEquals(texts.toString(), "1", texts[texts.indexOf("Peteris Liepa") + 1])
    }
}
