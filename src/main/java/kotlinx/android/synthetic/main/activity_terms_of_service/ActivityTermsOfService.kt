// Hand-written stand-in for the kotlin-android-extensions accessors of layout activity_terms_of_service.
package kotlinx.android.synthetic.main.activity_terms_of_service

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.Button
import com.tachocloud.app.R

/**
 * Each getter runs findViewById on every access and caches nothing. svTerms and vProgressBar are
 * declared as plain View, so only View members such as visibility are reachable through them.
 */
val Activity.wvTerms: WebView get() = findViewById(R.id.wvTerms)
val Activity.svTerms: View get() = findViewById(R.id.svTerms)
val Activity.vProgressBar: View get() = findViewById(R.id.vProgressBar)
val Activity.accept: Button get() = findViewById(R.id.accept)
