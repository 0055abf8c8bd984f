// Hand-written stand-in for the kotlin-android-extensions accessors of layout chart_business_item.
package kotlinx.android.synthetic.main.chart_business_item.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.PieChart
import com.tachocloud.app.R

/**
 * title is also declared in other item packages, and the import decides which getter runs. Each
 * read walks the item view's subtree with findViewById.
 */
val View.title: TextView
    get() = findViewById(R.id.title)

val View.buttonFullReport: Button
    get() = findViewById(R.id.buttonFullReport)

val View.pieChart: PieChart
    get() = findViewById(R.id.pieChart)

val View.list: RecyclerView
    get() = findViewById(R.id.list)
