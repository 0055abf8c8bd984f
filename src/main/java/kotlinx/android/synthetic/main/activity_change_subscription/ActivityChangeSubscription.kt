// Hand-written stand-in for the kotlin-android-extensions accessors of layout activity_change_subscription.
package kotlinx.android.synthetic.main.activity_change_subscription

import android.app.Activity
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tachocloud.app.R

/**
 * Each access repeats findViewById, so nothing is cached between calls.
 */
val Activity.progressBar: ProgressBar
    get() = findViewById(R.id.progressBar)

/**
 * The payments accessors delegate to these three under aliased imports.
 */
val Activity.swipeRefresh: SwipeRefreshLayout
    get() = findViewById(R.id.swipeRefresh)

/**
 * An id missing from the current layout makes access throw NullPointerException, since the type is
 * non-null.
 */
val Activity.recyclerView: RecyclerView
    get() = findViewById(R.id.recyclerView)
