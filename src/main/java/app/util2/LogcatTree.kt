package app.util2

import android.util.Log

import timber.log.Timber

class LogcatTree : Timber.Tree() {
    // Verbose, debug and info messages are not logged.
    override fun isLoggable(tag: String?, priority: Int): Boolean {
        // Any other priority, such as WARN, ERROR or ASSERT, is logged.
        return priority != Log.VERBOSE && priority != Log.DEBUG && priority != Log.INFO
    }

    // Writes the message to logcat, in chunks of at most 4000 characters.
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Logcat truncates long entries, so only messages under 4000 characters go out in one
        // call.
        if (message.length < 4000) {
            // ASSERT goes through Log.wtf rather than Log.println.
            if (priority == Log.ASSERT) {
                Log.wtf(tag, message)
            } else {
                Log.println(priority, tag, message)
            }
            return
        }

        // Split by line, then ensure each line can fit into Log's maximum length.
        var i = 0
        val length = message.length
        while (i < length) {
            var newline = message.indexOf('\n', i)
            newline = if (newline != -1) newline else length
            // The do-while runs once even for an empty line, so blank lines are logged as empty
            // parts. A 9000-character line goes out as 4000, 4000 and 1000.
            do {
                val end = minOf(newline, i + 4000)
                val part = message.substring(i, end)
                if (priority == Log.ASSERT) {
                    Log.wtf(tag, part)
                } else {
                    Log.println(priority, tag, part)
                }
                i = end
            } while (i < newline)
            // This skips the newline character, so no part contains '\n'.
            i++
        }
    }

    companion object
}
