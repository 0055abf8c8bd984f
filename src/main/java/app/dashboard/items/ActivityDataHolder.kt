/*
 * Renders one activity day as a dashboard list row: a date heading, a chart of the ActivityData
 * and, when the day has violations, a count label over a foldable list of ViolationItem rows. bind
 * fills the date and chart first, then uses the expanded flag to choose the expanded or collapsed
 * helper, and feeds the violations into the holder's own adapter. Taps never change state here;
 * chart, toggle and violation taps all leave through the constructor callbacks.
 */
package app.dashboard.items

import adapters.FlexibleItemAdapter
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ResourceIds
import app.util2.DateUtils2
import app.util2.drawableToBitmap
import app.util2.pluralOf
import app.util2.titledPlural
import com.tachocloud.app.R
import com.cyvavan.app.models.activitygraph.Styles
import com.cyvavan.app.models.activitygraph.Violation
import com.cyvavan.app.models.activitygraph.activity.ActivityData
import com.cyvavan.app.views.CyvavanChart
import v2.ListItem
import java.util.concurrent.TimeUnit

class ActivityDataHolder(val activity: ActivityData, val styles: Styles?, val timeZone: String, val expanded: Boolean, val showViolationEditIcon: Boolean, val onChartClick: (ActivityData) -> Unit, val onExpandClick: (Boolean) -> Unit, val onViolationClick: (Violation) -> Unit) : ListItem {

    /**
     * Owned by this holder and reused on every bind, so each path that shows or hides violations
     * must refill or empty it.
     */
    private val adapter = FlexibleItemAdapter<ListItem>()

    private fun onChartRowClick(view: View) {
        onChartClick(activity)
    }

    private fun onChartViewClick(view: View) {
        onChartClick(activity)
    }

    /**
     * Reports the opposite of expanded without changing it; whoever receives the callback decides
     * what is shown next.
     */
    private fun onExpandToggle(view: View) {
        onExpandClick(!expanded)
    }

    /**
     * Only hides the list; its items stay in the adapter until a later expanded bind or an
     * empty-violations bind replaces them.
     */
    private fun bindCollapsedViolations(itemView: View) {
        itemView.findViewById<RecyclerView>(ResourceIds.violationsRv).visibility = View.GONE
        itemView.findViewById<ImageView>(ResourceIds.arrowIv).setImageBitmap(drawableToBitmap(itemView.context, R.drawable.ic_violaton_triangle_grey))
        itemView.findViewById<ImageView>(ResourceIds.iconIv).setImageBitmap(drawableToBitmap(itemView.context, R.drawable.ic_drop_down))
    }

    private fun bindExpandedViolations(itemView: View) {
        itemView.findViewById<RecyclerView>(ResourceIds.violationsRv).visibility = View.VISIBLE
        itemView.findViewById<RecyclerView>(ResourceIds.violationsRv).layoutManager = LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(ResourceIds.violationsRv).adapter = adapter

        // Clearing first stops a second bind of the same holder from listing every violation
        // twice.
        adapter.items.clear()
        adapter.addItems(activity.violations.map {
            ViolationItem(it, timeZone, showViolationEditIcon) {
                onViolationClick(it)

            }
        })
        itemView.findViewById<ImageView>(ResourceIds.arrowIv).setImageBitmap(drawableToBitmap(itemView.context, R.drawable.ic_violaton_triangle_red))
        itemView.findViewById<ImageView>(ResourceIds.iconIv).setImageBitmap(drawableToBitmap(itemView.context, R.drawable.ic_drop_up))

    }

    /**
     * Appends the violation phrase, then the event phrase, skipping any zero count; with both
     * counts zero the result is an empty string. For 1 violation and 3 events, the violation text
     * is passed into titledPlural along with the event count.
     */
    private fun buildCountText(ctx: Context, violations: Int, events: Int): String {
        var text = ""
        if (violations > 0) {
            text += pluralOf(ctx, R.string.violation_count_one, R.string.violation_count_multiple, violations)
        }
        if (events > 0) {
            text += titledPlural(text, ctx, R.string.event_count_one, R.string.event_count_multiple, events)
        }
        return text
    }

    override fun bind(itemView: View) {

        //Název dne
        itemView.findViewById<TextView>(ResourceIds.weekDayTv).text = DateUtils2.formatDate(TimeUnit.SECONDS.toMillis(activity.group.start.toLong()))

        //Chart
        itemView.findViewById<CyvavanChart>(ResourceIds.cyvavanChart).activitiesModel = activity
        itemView.findViewById<CyvavanChart>(ResourceIds.cyvavanChart).styles = styles
        // Runs after the model and styles are set, so a reused chart redraws with this day's data.
        itemView.findViewById<CyvavanChart>(ResourceIds.cyvavanChart).invalidate()
        // The row and the chart both report onChartClick(activity), so a tap on either one gives
        // the same day.
        itemView.findViewById<RelativeLayout>(ResourceIds.chartRelativeLayout).setOnClickListener { onChartRowClick(it) }
        itemView.findViewById<CyvavanChart>(ResourceIds.cyvavanChart).setOnClickListener { onChartViewClick(it) }

        //Porušení
        if (activity.violations.isNotEmpty()) {
            //Adapter porušení
            if (expanded) {
                bindExpandedViolations(itemView)
            } else
                bindCollapsedViolations(itemView)

            itemView.findViewById<RelativeLayout>(ResourceIds.relativeLayout).setOnClickListener { onExpandToggle(it) }
            itemView.findViewById<RelativeLayout>(ResourceIds.relativeLayout).visibility = View.VISIBLE

            //Nastavit textový popisek porušení a událostí
            itemView.findViewById<TextView>(ResourceIds.typeTv).visibility = View.VISIBLE

            // This branch needs at least one violation, so the label always starts with the
            // violation phrase.
            itemView.findViewById<TextView>(ResourceIds.typeTv).text = buildCountText(itemView.context, activity.violations.size, activity.eventGroup.system.size)
        } else {
            // With no violations the adapter is emptied and notified, so no earlier rows survive
            // behind the hidden list.
            adapter.removeAllItems()
            adapter.notifyDataSetChanged()

            //Nemáme porušení tak skryjeme celou řádku
            itemView.findViewById<RelativeLayout>(ResourceIds.relativeLayout).visibility = View.GONE

            //Skrýt stále ještě viditelný adapter
            itemView.findViewById<RecyclerView>(ResourceIds.violationsRv).visibility = View.GONE
        }
    }

    override fun onRecycled() {

    }

    override val layoutRes: Int get() {
        return R.layout.holder_activity_data
    }
}
