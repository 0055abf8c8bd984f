// Hand-written stand-in for the kotlin-android-extensions accessors of layout activity_search.
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R

/**
 * Every access runs findViewById again and nothing is cached, so keep the result in a local when a
 * view is used repeatedly.
 */
val Activity.recyclerView: RecyclerView
    get() = findViewById(R.id.recyclerView)

val Activity.etSearch: EditText
    get() = findViewById(R.id.etSearch)

val Activity.icClose: ImageView
    get() = findViewById(R.id.icClose)

/**
 * The type argument comes from the declared property type, so the view with this id must be an
 * ImageView.
 */
val Activity.icBackArrow: ImageView
    get() = findViewById(R.id.icBackArrow)

val Activity.tvSearchItemCount: TextView
    get() = findViewById(R.id.tvSearchItemCount)
