/*
 * Binds a violations header that shows either a total count or a generic label, with a help icon.
 */
package app.dashboard.items

import android.view.View
import com.tachocloud.app.R
import kotlinx.android.synthetic.main.private_violation_header_holder.view.*
import v2.ListItem

class ViolationHeaderHolder(private val totalViolationCount: Int, private val showAmount: Boolean = true) : ListItem {

    var clickListener = View.OnClickListener {}

    override fun bind(rootView: View) {
        // With showAmount the count is formatted into x_violations_total. Otherwise
        // totalViolationCount is not used.
        if (showAmount) {
            rootView.violations_text.text = rootView.context.getString(R.string.x_violations_total,totalViolationCount)
        } else {
            rootView.violations_text.text = rootView.context.getString(R.string.driver_violations)
        }

        // clickListener must be assigned before bind to reach the help icon.
        rootView.ic_help.setOnClickListener(clickListener)
    }

    override fun onRecycled() {}
    override val layoutRes: Int get() = R.layout.private_violation_header_holder

}
