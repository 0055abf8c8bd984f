package com.tachocloud.app

import com.cyvavan.app.SplashActivity
import host.SERVER_PROPERTY
import host.Screens
import org.junit.AfterClass
import org.junit.BeforeClass
import stubs.server.StubServer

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
}
