/*
 * Shows a horizontally scrolling list of donut charts, one per violation model in the given order,
 * with dividers between them, inside a row of an outer list. The inner adapter is filled once and
 * then kept, so only the RecyclerView wiring is redone on each bind. onRecycled saves the scroll
 * position and bind restores it. A touch listener uses the drag direction and which end of the
 * list is fully visible to decide whether the outer pager may take the swipe, through the
 * enableViewPager2Scrolling callback.
 */
package app.dashboard.items

import android.content.Context
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.DateUtils2
import adapters.FlexibleItemAdapter
import com.tachocloud.app.R
import com.cyvavan.app.models.violation.DriverViolationModel
import v2.ListItem
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import io.reactivex.subjects.PublishSubject

class ViolationGraphHolder(data: List<DriverViolationModel>,
                           private val graphItemClick: PublishSubject<ViolationGraphItem>,
                           var enableViewPager2Scrolling: (Boolean) -> Unit = {}) : ListItem {

    private var recyclerView: RecyclerView? = null
    private var touchListener: RecyclerView.OnItemTouchListener? = null

    private val violations: List<DriverViolationModel> = data
    // Layout manager state is captured in onRecycled and reapplied at the end of bind, so a
    // rebound row returns to its previous scroll position.
    private var savedState: Parcelable? = null

    private val adapter = FlexibleItemAdapter<ListItem>()

    private fun buildChartData(data: DriverViolationModel, ctx: Context): PieData {
        val entries: ArrayList<PieEntry> = ArrayList()
        val dataSet = PieDataSet(entries, "")

        // With no violations, a single grey slice of value 1 fills the whole ring. Otherwise four
        // slices in the order minor, serious, verySerious, mostSerious take the colors at the same
        // index; for example, counts 2,0,1,0 give an azure slice and a pumpkin orange slice.
        if (data.violationAmount() == 0) {
            entries.add(PieEntry(1f))
            dataSet.setColor(ContextCompat.getColor(ctx, R.color.pale_grey))
        } else {
            entries.addAll(listOf(
                    PieEntry(data.minor.toFloat()),
                    PieEntry(data.serious.toFloat()),
                    PieEntry(data.verySerious.toFloat()),
                    PieEntry(data.mostSerious.toFloat())
            ))
            dataSet.setColors(listOf(
                    ContextCompat.getColor(ctx, R.color.azure),
                    ContextCompat.getColor(ctx, R.color.orange),
                    ContextCompat.getColor(ctx, R.color.pumpkin_orange),
                    ContextCompat.getColor(ctx, R.color.bright_red)
            ))
        }
        dataSet.setDrawValues(false)
        dataSet.setSliceSpace(0f)

        return PieData(dataSet)
    }

    override fun onRecycled() {
        savedState = recyclerView?.layoutManager?.onSaveInstanceState()
        touchListener?.let { recyclerView?.removeOnItemTouchListener(it) }
        touchListener = null
    }

    override fun bind(rootView: View) {
        // Items are built only while the adapter is empty; with an empty violation list nothing is
        // added, so this block runs again on every bind.
        if (adapter.itemCount == 0) {
            val items: MutableList<ListItem> = ArrayList()

            violations.forEach {
                items.add(ViolationGraphItem(
                        buildChartData(it, rootView.context),
                        it.violationAmount(),
                        it.date?.let { date -> DateUtils2.parseShortDate(date).time },
                        graphItemClick
                ))
                // No divider follows the last model, so three models give graph, divider, graph,
                // divider, graph, and the last adapter position is always a graph.
                if (it != violations.last()) items.add(ViolationGraphDivider())
            }
            adapter.setItems(items)
        }

        // The previous listener is removed first so repeated binds never stack listeners on the
        // same list.
        touchListener?.let { recyclerView?.removeOnItemTouchListener(it) }
        recyclerView = rootView.findViewById<RecyclerView>(R.id.graph_list).apply {
            adapter = this@ViolationGraphHolder.adapter
            layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false)
            this@ViolationGraphHolder.touchListener = ScrollTouchListener(this).also { addOnItemTouchListener(it) }
        }
        savedState?.let {
            (recyclerView?.layoutManager as LinearLayoutManager).onRestoreInstanceState(it)
        }
    }

    // Lets the enclosing pager take over horizontal swipes only when the list is at its first or last item.
    private inner class ScrollTouchListener(private val view: RecyclerView) : RecyclerView.OnItemTouchListener {
        private var lastTouchX = 0

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchX = e.x.toInt()
                }

                // Lifting the finger always hands swipes back to the pager.
                MotionEvent.ACTION_UP -> {
                    lastTouchX = 0
                    enableViewPager2Scrolling(true)
                }

                MotionEvent.ACTION_MOVE -> {
                    // The direction compares against the touch-down point only: a touch down at
                    // 300 that moves to 250 counts as a left drag, and an unchanged x counts as
                    // not left.
                    val scrollLeft = e.x < lastTouchX
                    val layoutManager = view.layoutManager as LinearLayoutManager
                    if (scrollLeft && layoutManager.findLastCompletelyVisibleItemPosition() == adapter.itemCount - 1) {
                        enableViewPager2Scrolling(true)
                    } else if (!scrollLeft) {
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                            enableViewPager2Scrolling(false)
                            return false
                        } else {
                            enableViewPager2Scrolling(true)
                        }
                    } else {
                        enableViewPager2Scrolling(false)
                        return false
                    }
                }

                else -> {}
            }
            // Returning false never intercepts, so the list and its children still receive every
            // event; only the pager flag changes.
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }

    override val layoutRes: Int get() {
        return R.layout.violation_graph_holder
    }
}
