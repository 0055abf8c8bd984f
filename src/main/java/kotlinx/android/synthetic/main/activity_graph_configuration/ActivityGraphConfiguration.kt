/*
 * Typed accessors for an Activity's progress bar and list, each found anew by findViewById on
 * access.
 */
package kotlinx.android.synthetic.main.activity_graph_configuration

import android.app.Activity
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R

/** Views of layout activity_graph_configuration, looked up by id. */
val Activity.progressBar: ProgressBar
    get() = findViewById(R.id.progressBar)

val Activity.recyclerView: RecyclerView
    get() = findViewById(R.id.recyclerView)
