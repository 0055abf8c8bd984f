// Hand-written stand-in for the kotlin-android-extensions accessors of layout activity_list_progress.
package kotlinx.android.synthetic.main.activity_list_progress

import android.app.Activity
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R

/**
 * Typed as CoordinatorLayout, so another class under this id throws ClassCastException on access.
 */
val Activity.container: CoordinatorLayout
    get() = findViewById(R.id.container)

val Activity.progressBar: ProgressBar
    get() = findViewById(R.id.progressBar)

/**
 * Looked up again on every access; nothing is cached.
 */
val Activity.recyclerView: RecyclerView
    get() = findViewById(R.id.recyclerView)
