package app.dashboard.items

import android.view.View
import androidx.core.content.ContextCompat
import app.util2.DateUtils2
import app.violation.model.Violation2
import com.tachocloud.app.R
import com.cyvavan.app.App
import kotlinx.android.synthetic.main.holder_violation_detail_private.view.*
import v2.ListItem

class ViolationDetailHolder(private val violation: Violation2?) : ListItem {

    var clickListener = View.OnClickListener { }

    override fun bind(rootView: View) {
        with(rootView) {
            // A null violation still binds: timestamp 0, empty description and title, and the
            // "minor" severity style.
            violation_time.text = DateUtils2.instance.formatDateTime(violation?.violationDate ?: 0, App.instance.userPreferencesComponent.preferences().getString("time_zone", ""))
            violation_detail_text.text = violation?.description ?: ""
            violation_text.text = violation?.violationType ?: ""

            severity_box.apply {
                // An unrecognised severity string hits the empty else, so the box keeps whatever
                // text and background it already had.
                when (violation?.severity ?: "minor") {
                    "very-serious" -> {
                        text = context.getString(R.string.very_serious)
                        background = ContextCompat.getDrawable(rootView.context, R.drawable.pumpkin_rectangle)
                    }
                    "minor" -> {
                        text = context.getString(R.string.minor)
                        background = ContextCompat.getDrawable(rootView.context, R.drawable.blue_rectangle)
                    }
                    "serious" -> {
                        text = context.getString(R.string.serious)
                        background = ContextCompat.getDrawable(rootView.context, R.drawable.orange_rectangle)
                    }
                    "most-serious" -> {
                        text = context.getString(R.string.most_serious)
                        background = ContextCompat.getDrawable(rootView.context, R.drawable.dark_red_rectangle)
                    }
                    else -> {
                    }
                }
            }

            // clickListener is read at bind time, so assign it before binding.
            violation_root.setOnClickListener(clickListener)
        }
    }

    override fun onRecycled() {
    }

    override val layoutRes: Int get() {
        return R.layout.holder_violation_detail_private
    }
}
