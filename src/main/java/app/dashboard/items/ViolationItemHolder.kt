/*
 * Binds one violation event row: a fixed severity marker, the event's minor description and its
 * start time in the given time zone.
 */
package app.dashboard.items

import android.view.View
import androidx.core.content.ContextCompat
import app.util2.DateUtils2
import com.tachocloud.app.R
import com.cyvavan.app.models.activitygraph.events.SystemEvent
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.violations_item.view.*
import v2.ListItem

class ViolationItemHolder(private val event: SystemEvent, private val timeZone: String) : ListItem {

    override fun bind(rootView: View) {
        // Every row gets the most-serious marker, whatever the event is.
        rootView.seriousness.background = ContextCompat.getDrawable(rootView.context, R.drawable.most_serious_violation)

        rootView.title.text = event.description.minor
        // The event timestamp is in seconds and is scaled to milliseconds before formatting in
        // timeZone.
        rootView.startTime.text = DateUtils2.instance.formatTime(TimeUnit.SECONDS.toMillis(event.timestamp.toLong()), timeZone)

        // The comment icon is hidden on every bind.
        rootView.icComment.visibility = View.GONE
    }

    override fun onRecycled() {
    }

    override val layoutRes: Int get() = R.layout.violations_item
}
