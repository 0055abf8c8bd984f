/*
 * Binds one violation row with a severity background, the description's minor text, the start time
 * in the given time zone, an optional comment icon and a tap callback. Each of the four real
 * severities maps to its own drawable, while NONE yields null. Taps use a plain listener that each
 * bind replaces, so onRecycled has nothing to release.
 */
package app.dashboard.items

import android.view.View
import androidx.core.content.ContextCompat
import app.util2.DateUtils2
import com.tachocloud.app.R
import com.cyvavan.app.models.activitygraph.Severity
import com.cyvavan.app.models.activitygraph.Violation
import com.cyvavan.app.models.activitygraph.severity
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.violations_item.view.*
import v2.ListItem

class ViolationItem(
    private val violation: Violation,
    private val timeZone: String,
    private val showEditIcon: Boolean,
    private val onViolationClick: () -> Unit
) : ListItem {

    override fun bind(rootView: View) {
        val seriousnessResource = violation.severity().let {
            when (it) {
                Severity.MOST_SERIOUS -> rootView.context.run { ContextCompat
                    .getDrawable(this, R.drawable.most_serious_violation) }
                Severity.VERY_SERIOUS -> rootView.context.run { ContextCompat
                    .getDrawable(this, R.drawable.very_serious_violation) }
                Severity.SERIOUS -> rootView.context.run { ContextCompat
                    .getDrawable(this, R.drawable.serious_violation) }
                Severity.MINOR -> rootView.context.run { ContextCompat
                    .getDrawable(this, R.drawable.minor_violation) }
                // A null background clears any drawable left by a violation previously bound to a
                // reused view.
                Severity.NONE -> null
            }
        }
        with(rootView) {
            seriousness.background = seriousnessResource
            title.text = violation.description.minor
            // Start is in seconds and is converted to milliseconds before formatting, e.g. 3,600
            // becomes 3,600,000.
            startTime.text = DateUtils2.formatTime(TimeUnit.SECONDS.toMillis(violation.start.toLong()), timeZone)
            // GONE rather than INVISIBLE, so a hidden icon takes no layout space.
            icComment.visibility = if (showEditIcon) View.VISIBLE else View.GONE
            mainLayout.setOnClickListener { onViolationClick.invoke() }
        }
    }

    override fun onRecycled() = Unit

    override val layoutRes: Int get() = R.layout.violations_item
}
