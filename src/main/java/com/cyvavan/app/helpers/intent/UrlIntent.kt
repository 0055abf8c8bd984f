package com.cyvavan.app.helpers.intent

import android.content.Context
import android.content.Intent
import android.net.Uri

/** An intent that opens [url] in the browser, or null when [url] is blank. */
fun createUrlIntent(context: Context, url: String): Intent? =
    url.takeIf { it.isNotBlank() }?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
