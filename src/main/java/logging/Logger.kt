package logging

import timber.log.Timber

/**
 * The app's log, written through Timber (App plants LogcatTree, which drops debug and info lines).
 */
object Logger {
    @JvmStatic
    val instance: Logger get() = this

    fun log(message: String?) {
        Timber.d(message)
    }

    fun info(message: String?, vararg args: Any?) {
        Timber.i(message, *args)
    }

    fun error(message: String?) {
        Timber.e(message)
    }

    fun error(throwable: Throwable) {
        Timber.e(throwable)
    }
}
