// Hand-written stand-in for the kotlin-android-extensions accessors of layout activity_my_profile.
package kotlinx.android.synthetic.main.activity_my_profile

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R

/**
 * Typed as plain View, so any view class under this id fits.
 */
val Activity.container: View
    get() = findViewById(R.id.container)

val Activity.progressBar: ProgressBar
    get() = findViewById(R.id.progressBar)

/**
 * Each access repeats findViewById, and a missing id throws NullPointerException.
 */
val Activity.recyclerView: RecyclerView
    get() = findViewById(R.id.recyclerView)
