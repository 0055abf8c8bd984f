/*
 * Shows a horizontally scrolling row of placeholder donut graphs inside one list item. The first
 * bind fills the item's own adapter, and every bind attaches that adapter to the found
 * RecyclerView with a new horizontal layout manager. onRecycled saves the layout manager's state
 * and the next bind restores it, so the scroll position survives rebinding.
 */
package app.dashboard2

import android.content.Context
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.FlexibleItemAdapter
import app.dashboard.items.ViolationGraphDivider
import com.tachocloud.app.R
import v2.ListItem
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import androidx.core.content.ContextCompat

class ViolationGraphHolder : ListItem {

    private val adapter = FlexibleItemAdapter<ListItem>()

    private var recyclerView: RecyclerView? = null
    private var savedLayoutState: Parcelable? = null

    // A single full slice drawn in a neutral colour
    private fun createPieData(ctx: Context): PieData {
        val entries = ArrayList<PieEntry>()
        val dataSet = PieDataSet(entries, "")

        entries.add(PieEntry(1f))

        dataSet.color = ContextCompat.getColor(ctx, R.color.light_blue_grey)
        dataSet.setDrawValues(false)
        dataSet.sliceSpace = 0f

        return PieData(dataSet)
    }

    // Keeps the scroll position so it can be restored on the next bind
    override fun onRecycled() {
        savedLayoutState = recyclerView?.layoutManager?.onSaveInstanceState()
    }

    override fun bind(rootView: View) {
        // The list is filled only on the first bind and later binds reuse the same items, so the
        // shared chart data is built once, from the first view's context.
        if (adapter.itemCount == 0) {
            val items = ArrayList<ListItem>()

            val pieData = createPieData(rootView.context)

            // Placeholder graphs with a divider between each pair
            repeat(14) { n ->
                items.add(ViolationGraphPlaceholder(pieData))
                // Skipping the divider at the last index gives 14 graphs and 13 dividers, 27 items
                // in all.
                if (n != 13) {
                    items.add(ViolationGraphDivider())
                }
            }

            adapter.addItems(items)
        }

        with(rootView.findViewById<RecyclerView>(R.id.graph_list)) {
            recyclerView = this
            // Inside with, a bare adapter names the RecyclerView's own property, so the holder's
            // field needs the qualified this.
            adapter = this@ViolationGraphHolder.adapter
            layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false)
            savedLayoutState?.let { (layoutManager as LinearLayoutManager).onRestoreInstanceState(it)}
        }
    }

    override val layoutRes: Int get() {
        return R.layout.violation_graph_holder
    }
}
