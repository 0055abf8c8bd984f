/*
 * Covers what the app does with push messages, the messaging token and Play's in-app update check,
 * as it meets them from a normal start. Pushes go in through the screens helper, and the
 * notifications it lists are then checked and tapped. The token test waits for the background
 * token and then shows that the token reaches the server only with the login. The update tests
 * drive Play's FakeAppUpdateManager, which the app's update controller holds, through
 * availability, download and install.
 */
package com.tachocloud.app

import com.cyvavan.app.App
import com.cyvavan.app.features.dashboard.real.driver.DriverActivity
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import host.ShadowMessagingRpc
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.str

/** Push messages, the messaging token and Play's update check, as the app meets them from the start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PushJobsTest : JobTest() {

    /**
     * A push body with its text and a payload whose appQuery names notifications.
     */
    private val push = """{"text": "A new infringement was found", "payload": {"appQuery": "notifications"}}"""

    /**
     * The cast fails unless the update controller holds Play's fake manager.
     */
    private val play get() = App.instance.updateController.appUpdateManager as FakeAppUpdateManager

    @Test
    fun aPushMessageShowsItsNotificationWhoseTapOpensTheDriverDashboard() {
        logInAsDriver()
        screens.push(push)
        // Exactly one notification, whose entry joins the channel, title and text with " | ".
        assertEquals(listOf("cyvavan_channel | Tachocloud | A new infringement was found"), screens.notifications())
        val dashboard = screens.top
        screens.notification()
        // Tapping it opens a new DriverActivity instance, not the one shown before, and the
        // notification is cleared.
        assertTrue(screens.top is DriverActivity && screens.top !== dashboard)
        assertTrue(screens.notifications().isEmpty())
    }

    @Test
    fun aPushMessageShowsNothingWhileTheUserHasTurnedNotificationsOff() {
        logInAsDriver()
        // Turns the app's notifications off through the Robolectric shadow of NotificationManager.
        org.robolectric.Shadows.shadowOf(App.instance.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        screens.push(push)
        assertTrue(screens.notifications().isEmpty())
    }

    @Test
    fun theMessagingTokenIsSentOnlyOnceTheUserHasAKey() {
        screens.launchFromLauncher()
        val prefs = App.instance.netComponent.userPreferences
        // Firebase hands the phone its token in the background.
        repeat(600) { if (prefs.getPushToken().isEmpty()) screens.settle(1) }
        assertEquals(ShadowMessagingRpc.TOKEN, prefs.getPushToken())
        // No token request goes out before login because there is no key yet.
        assertTrue(server.store.requestLog.none { "push-token" in it })
        screens.click(R.id.loginButton)
        screens.type(R.id.emailInput, "driver@example.com")
        screens.type(R.id.passwordInput, "driver123")
        screens.click(R.id.login)
        // single() fails when the store holds no token or more than one, so exactly one must be
        // sent at login, paired with the account's address.
        val sent = server.store.pushTokens.values.single()
        assertEquals(ShadowMessagingRpc.TOKEN to "driver@example.com", sent.str("token") to sent.str("email"))
    }

    @Test
    fun theUpdateCheckAnswersNoUpdateAndTheDashboardStays() {
        logInAsDriver()
        assertTrue(screens.top is DriverActivity)
        assertFalse(play.isConfirmationDialogVisible)
        assertTrue(screens.dialog == null)
    }

    @Test
    fun aDownloadedUpdateShowsTheInstallPrompt() {
        // A flexible update is offered for version code 2 with the installed version 5 days stale,
        // so the app must ask on start.
        play.setUpdateAvailable(2, AppUpdateType.FLEXIBLE)
        play.setClientVersionStalenessDays(5)
        logInAsDriver()
        assertTrue(play.isConfirmationDialogVisible)
        play.userAcceptsUpdate()
        play.downloadStarts()
        play.downloadCompletes()
        screens.settle()
        // Once the download completes, the app's dialog offers to install, and Install starts
        // Play's install screen.
        assertTrue(screens.dialogTexts().contains("An update has been downloaded"))
        screens.clickText("Install")
        assertTrue(play.isInstallSplashScreenVisible)
    }
}
