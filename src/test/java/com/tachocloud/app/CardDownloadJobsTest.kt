/*
 * Drives driver-card download through the UI, with the CardReader test helper feeding card files
 * to the attach screen. Each test attaches the reader to the top activity, inserts a card file,
 * taps the download button and waits for a result text; unplug detaches the reader after every
 * test, so the next one starts with no reader attached. Assertions read the server's store: a
 * driver's files array, the uploads list, and the request log, where failures show up as error
 * reports that name the exception class.
 */
package com.tachocloud.app

import com.cyvavan.app.features.dashboard.real.driver.DriverActivity
import com.cyvavan.app.ui.download.CardAttachActivity
import com.cyvavan.app.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.reader.CardReader
import stubs.server.arr
import stubs.server.objects
import stubs.server.str

/** Card download on the reader stand-in, run as a user would, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CardDownloadJobsTest : JobTest() {

    @After
    fun unplug() {
        // Returns without detaching when no activity is on top, so teardown never dereferences a
        // missing screen.
        CardReader.detach(screens.top ?: return)
    }

    /** The driver opens card download from the profile tab, plugs the reader in and inserts [card]. */
    private fun insertCard(card: String) {
        logInAsDriver()
        screens.clickText("Profile")
        screens.clickText("Card download")
        assertTrue(screens.top is CardAttachActivity)
        // The reader is attached to the attach screen itself, so this must come after that screen
        // is on top.
        CardReader.attach(screens.top!!)
        CardReader.insert(card)
        screens.settle()
        assertTrue(screens.texts().contains("The driver card is inserted. You can download it now."))
    }

    @Test
    fun theDriversCardIsReadUploadedAndAnalysed() {
        insertCard("driver-card.json")
        // Counting the files before the download lets the check below expect exactly one more,
        // whatever the seed holds.
        val files = server.store.driver(101)!!.arr("files").size()
        screens.clickText("Download my driver card")
        // waitFor comes first, so the name is only looked up after the success text has appeared;
        // the message lists all texts if it fails.
        assertTrue(screens.texts().toString(), screens.waitFor("File analysed successfully") && "JANIS BERZINS" in screens.texts())
        assertEquals(files + 1, server.store.driver(101)!!.arr("files").size())
        // The newest file must carry non-empty content, so an empty upload fails the test.
        assertTrue(server.store.driver(101)!!.arr("files").objects.last().str("content")!!.isNotEmpty())
        screens.clickText("Dashboard")
        assertTrue(screens.top is DriverActivity)
    }

    @Test
    fun anotherDriversCardIsRefusedBeforeUpload() {
        insertCard("other-driver-card.json")
        // The count must be unchanged afterwards: the card is refused with no upload reaching the
        // server.
        val uploads = server.store.uploads.size
        screens.clickText("Download my driver card")
        assertTrue(screens.waitFor("This card belongs to another driver."))
        assertEquals(uploads, server.store.uploads.size)
    }

    @Test
    fun aCardPulledOutMidReadShowsTheRemovedErrorAndIsReported() {
        insertCard("driver-card.json")
        // The removal is set up before the tap, so the card leaves partway through the read.
        CardReader.removeAfter(20)
        screens.clickText("Download my driver card")
        assertTrue(screens.texts().toString(), screens.waitFor("The card was removed."))
        // The failure must also be reported, with CardRemovedException named in the logged error
        // report request.
        assertTrue(server.store.requestLog.any { it.startsWith("POST /api/v1/service/error/report") && "CardRemovedException" in it })
    }

    @Test
    fun kioskDownloadsACompanyDriversCardAndLogsOut() {
        // The kiosk user lands straight on the attach screen, with no dashboard in between.
        logIn("kiosk@example.com", "kiosk123")
        assertTrue(screens.top is CardAttachActivity)
        CardReader.attach(screens.top!!)
        // Unlike the driver above, the kiosk may download a card of another driver of its company.
        CardReader.insert("other-driver-card.json")
        screens.settle()
        screens.clickText("Download my driver card")
        assertTrue(screens.waitFor("PETERIS LIEPA"))
        assertTrue(server.store.driver(103)!!.arr("files").size() > 0)
        screens.clickText("Done")
        // Logging out from the menu must return to the login screen.
        screens.menu(R.id.logout)
        assertTrue(screens.top is LoginActivity)
    }

    @Test
    fun attachScreenFollowsTheCardGoingOut() {
        insertCard("driver-card.json")
        CardReader.remove()
        screens.settle()
        assertTrue(screens.texts().contains("Insert a driver card into the card reader."))
    }

    /** The kiosk sends the seeded private driver's card, which its company has no driver for, and the server refuses it. */
    private fun kioskSendsACardTheServerRefuses() {
        logIn("kiosk@example.com", "kiosk123")
        CardReader.attach(screens.top!!)
        CardReader.insert("driver-card.json")
        screens.settle()
        screens.clickText("Download my driver card")
        assertTrue(screens.waitFor("Failed to send the file."))
    }

    @Test
    fun aServerRefusalShowsTheSendErrorAndIsReported() {
        kioskSendsACardTheServerRefuses()
        assertTrue(server.store.requestLog.any { it.startsWith("POST /api/v1/service/error/report") && "CardSendException" in it })
    }

    @Test
    fun aCardRetriedAfterAServerRefusalIsStillUploaded() {
        // After a refusal, swapping in a card of the kiosk's own company and tapping Retry must
        // still upload it, so a refusal must not block the next send.
        kioskSendsACardTheServerRefuses()
        CardReader.remove()
        CardReader.insert("other-driver-card.json")
        screens.clickText("Retry")
        assertTrue(screens.texts().toString(), screens.waitFor("PETERIS LIEPA"))
    }
}
