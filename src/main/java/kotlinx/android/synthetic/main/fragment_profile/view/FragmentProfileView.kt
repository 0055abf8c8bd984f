// Hand-written stand-in for the kotlin-android-extensions accessors of layout fragment_profile.
package kotlinx.android.synthetic.main.fragment_profile.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R

val View.rvProfile: RecyclerView
    get() = findViewById(R.id.rvProfile)
