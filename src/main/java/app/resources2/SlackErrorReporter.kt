/*
 * Sends error reports to the Firebase callable function "postErrorToSlack" in the europe-west2
 * region. Both methods build a map with platform, app name, a fixed version string, the stored
 * username and the error text. Each then maps the call's result data to a String. If the call
 * fails or returns non-String data, getResult or the cast throws, so the returned Task fails.
 */
package app.resources2

import android.os.Build
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.HttpsCallableResult
import com.cyvavan.app.App
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale

object SlackErrorReporter {
    private val functions = FirebaseFunctions.getInstance(FirebaseApp.getInstance(), "europe-west2")

    private fun getResultText(task: Task<HttpsCallableResult>): String {
        return task.getResult()?.getData() as String
    }

    fun postErrorMessage(errorMessage: String): Task<String> {
        val data = hashMapOf(
            "platform" to ":android:",
            "app" to "sampleapp".lowercase(Locale.ROOT), "version" to "1.15.3 (296)",
            "user" to App.instance.userPreferencesComponent.userPreferences.getUsername()
                .toString(),
            "error" to errorMessage
        )
        // Call the callable function
        return functions
            .getHttpsCallable("postErrorToSlack")
            .call(data)
            .continueWith { task -> getResultText(task) }
    }

    fun postThrowable(throwable: Throwable): Task<String> {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        throwable.printStackTrace(pw)
        val sStackTrace = sw.toString() // stack trace as a string
        // A null throwable message becomes the text "null". The stack trace is appended after a
        // blank line inside triple-backtick fences, and the platform also carries the OS release.
        val data = hashMapOf(
            "platform" to ":android: " + Build.VERSION.RELEASE,
            "app" to "sampleapp".lowercase(Locale.ROOT), "version" to "1.15.3 (296)",
            "user" to App.instance.userPreferencesComponent.userPreferences.getUsername()
                .toString(), "error" to java.lang.String.valueOf(throwable.message) + "\n\n```" + sStackTrace + "```"
        )
        // Call the callable function
        return functions
            .getHttpsCallable("postErrorToSlack")
            .call(data)
            .continueWith { task -> getReportText(task) }
    }

    private fun getReportText(task: Task<HttpsCallableResult>): String {
        return task.getResult()?.getData() as String
    }
}
