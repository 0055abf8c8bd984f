/*
 * Builds or launches intents for web pages, email and phone dialing. The email and dial builders
 * return null when no installed app resolves the intent. This lets callers skip starting it, since
 * starting an unresolvable intent throws.
 */
package app.android.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

object IntentHelper {
    fun openCustomTab(context: Context, url: String) {
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(context, Uri.parse(url))
    }

    fun buildEmailIntent(context: Context, email: String, subject: String? = null, body: String? = null): Intent? {
        // The address sits in the mailto URI itself, and subject and body become extras only when
        // they are non-null.
        val intentSender = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)).apply {
            subject?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
            body?.let { putExtra(Intent.EXTRA_TEXT, it) }
        }

        if (intentSender.resolveActivity(context.packageManager) != null) {
            val newIntent = Intent.createChooser(intentSender, "Send email.")
            return newIntent
        }

        return null
    }

    fun buildDialIntent(context: Context, number: String): Intent? {
        val intentDial = Intent(Intent.ACTION_DIAL).apply {
            // The number is placed after tel: without encoding.
            data = Uri.parse("tel:$number")
        }

        if(intentDial.resolveActivity(context.packageManager) != null){
            return intentDial
        }

        return null
    }
}
