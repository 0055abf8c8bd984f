/*
 * Typed accessors for an Activity's container, progress bar and list; each access runs
 * findViewById again.
 */
package kotlinx.android.synthetic.main.activity_language

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R

/** Views of layout activity_language, looked up by id. */
val Activity.container: FrameLayout
    get() = findViewById(R.id.container)

val Activity.progressBar: ProgressBar
    get() = findViewById(R.id.progressBar)

/**
 * Other layouts have accessors of the same name; the import decides which one applies.
 */
val Activity.recyclerView: RecyclerView
    get() = findViewById(R.id.recyclerView)
