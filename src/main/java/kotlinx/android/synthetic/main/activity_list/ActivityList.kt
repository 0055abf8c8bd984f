// Hand-written stand-in for the kotlin-android-extensions accessors of layout activity_list.
package kotlinx.android.synthetic.main.activity_list

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R

val Activity.recyclerView: RecyclerView
    get() = findViewById(R.id.recyclerView)
