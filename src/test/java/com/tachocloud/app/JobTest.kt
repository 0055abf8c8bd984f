package com.tachocloud.app

import androidx.recyclerview.widget.RecyclerView
import com.cyvavan.app.SplashActivity
import host.SERVER_PROPERTY
import host.Screens
import org.junit.AfterClass
import org.junit.BeforeClass
import stubs.server.StubServer
import java.util.Calendar

/** Base of the job tests: the server replacement for the class, the host, and the login steps. */
abstract class JobTest {
    companion object {
        lateinit var server: StubServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = StubServer().start()
            System.setProperty(SERVER_PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
            System.clearProperty(SERVER_PROPERTY)
        }
    }

    protected val screens = Screens()

    /** From the start: welcome screen, its login button, the form filled in and sent. */
    protected fun logIn(email: String, password: String) {
        screens.launch(SplashActivity::class.java)
        screens.click(R.id.loginButton)
        screens.type(R.id.emailInput, email)
        screens.type(R.id.passwordInput, password)
        screens.click(R.id.login)
    }

    /** The rows of the list with that id, as its adapter holds them. */
    protected fun rowCount(listId: Int) = (screens.view(listId) as RecyclerView).adapter!!.itemCount

    /** On the date filter: its range row, a start date [daysBack] days back in the picker, Done. */
    protected fun chooseStartDate(daysBack: Int) {
        screens.row(R.id.rvList, 0)
        screens.click(R.id.tvStartDate)
        val from = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -daysBack) }
        screens.date(from.get(Calendar.YEAR), from.get(Calendar.MONTH) + 1, from.get(Calendar.DAY_OF_MONTH))
        screens.clickText("OK")
        screens.click(R.id.tvConfirm)
    }

    /** Logs the seeded driver in; DriverActivity then asks for a rating, which [dismissRating] closes. */
    protected fun logInAsDriver(dismissRating: Boolean = true) {
        logIn("driver@example.com", "driver123")
        if (dismissRating) screens.back()
    }
}
