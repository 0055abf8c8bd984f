// Hand-written stand-in for the kotlin-android-extensions accessors of layout activity_registration_list,
// an alias of activity_list_progress (res/values/layouts_register.xml): its list and progress bar.
package kotlinx.android.synthetic.main.activity_registration_list

import android.app.Activity
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R

val Activity.recycler_view: RecyclerView
    get() = findViewById(R.id.recyclerView)

val Activity.progress_bar: ProgressBar
    get() = findViewById(R.id.progressBar)
