// Hand-written stand-in for the kotlin-android-extensions accessors of layout vehicle_activity.
package kotlinx.android.synthetic.main.vehicle_activity

import android.app.Activity
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R

val Activity.rvVehicle: RecyclerView
    get() = findViewById(R.id.rvVehicle)

val Activity.loadingView: RelativeLayout
    get() = findViewById(R.id.loadingView)
