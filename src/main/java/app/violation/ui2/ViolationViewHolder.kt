/*
 * Binds one Violation2 into a row of the violation list. The company variant also shows the driver
 * name and the private variant does not. The sealed parent lets ViolationAdapter return either
 * subclass as one type. Each holder looks up its text views once in its constructor. Every bind
 * then reads the user's time zone preference, formats the violation date with it, fills the text
 * fields, and maps the severity string to a label and a coloured background. A null violation
 * fills each text field with an empty string.
 */
package app.violation.ui2

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ResourceIds
import app.util2.DateUtils2
import app.violation.model.Violation2
import com.tachocloud.app.R
import com.cyvavan.app.App

sealed class ViolationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Called on each bind, violation may be null. Implementations overwrite every view they hold,
     * so nothing from the recycled row's previous item stays visible.
     */
    abstract fun bind(violation: Violation2?)

    class CompanyViolationViewHolder(itemView: View) : ViolationViewHolder(itemView) {
        // The ids carry a _company suffix, so the inflated layout must contain these views.
        // Otherwise findViewById yields null and assigning it to the non-null TextView property
        // throws during construction.
        private val driverName: TextView = itemView.findViewById(ResourceIds.tvDriverName_company)
        private val violationDate: TextView = itemView.findViewById(ResourceIds.tvViolationDate_company)
        private val severity: TextView = itemView.findViewById(ResourceIds.tvSeverity_company)
        private val violationType: TextView = itemView.findViewById(ResourceIds.tvViolationType_company)
        private val description: TextView = itemView.findViewById(ResourceIds.tvViolationDescription_company)

        override fun bind(violation: Violation2?) {
            driverName.text = violation?.driverName ?: ""
            // The preference is read again on every bind, with an empty string as the default when
            // no time zone has been stored.
            val timeZone= App.instance.userPreferencesComponent.userPreferences.getString("time_zone", "")
            // A null violation or date falls back to 0, so formatDateTime is still called and the
            // previous row's date is replaced.
            violationDate.text = DateUtils2.instance.formatDateTime(violation?.violationDate ?: 0,timeZone)
            violationType.text = violation?.violationType ?: ""
            description.text = violation?.description ?: ""
            // A null severity is shown as minor. Any value not listed below clears the text and
            // background, so a recycled row shows nothing left over from its previous item.
            when (violation?.severity ?: "minor") {
                "very-serious" -> {
                    severity.text = severity.context?.getString(R.string.very_serious)
                    severity.background =
                        ContextCompat.getDrawable(severity.rootView.context, R.drawable.pumpkin_rectangle)
                }
                "minor" -> {
                    severity.text = severity.context?.getString(R.string.minor)
                    severity.background =
                        ContextCompat.getDrawable(severity.rootView.context, R.drawable.blue_rectangle)

                }
                "serious" -> {
                    severity.text = severity.context?.getString(R.string.serious)
                    severity.background =
                        ContextCompat.getDrawable(severity.rootView.context, R.drawable.orange_rectangle)

                }
                "most-serious" -> {
                    severity.text = severity.context?.getString(R.string.most_serious)
                    severity.background =
                        ContextCompat.getDrawable(severity.rootView.context, R.drawable.dark_red_rectangle)
                }
                else -> {
                    severity.text = ""
                    severity.background = null
                }
            }
        }

    }

    /**
     * Same binding as the company holder minus the driver name, reading views whose ids carry a
     * _private suffix from the private layout.
     */
    class PrivateViolationViewHolder(itemView: View) : ViolationViewHolder(itemView) {
        private val violationDate: TextView = itemView.findViewById(ResourceIds.tvViolationDate_private)
        private val severity: TextView = itemView.findViewById(ResourceIds.tvSeverity_private)
        private val violationType: TextView = itemView.findViewById(ResourceIds.tvViolationType_private)
        private val description: TextView = itemView.findViewById(ResourceIds.tvViolationDescription_private)
        override fun bind(violation: Violation2?) {
            // As in the company holder, the time zone is fetched again on each bind with an empty
            // default.
            val timeZone= App.instance.userPreferencesComponent.userPreferences.getString("time_zone", "")
            violationDate.text = DateUtils2.instance.formatDateTime(violation?.violationDate ?: 0,timeZone)
            violationType.text = violation?.violationType ?: ""
            description.text = violation?.description ?: ""
            // Same severity handling as the company holder. A null severity shows as minor, and
            // unlisted values clear the text and background.
            when (violation?.severity ?: "minor") {
                "very-serious" -> {
                    severity.text = severity.context?.getString(R.string.very_serious)
                    severity.background =
                        ContextCompat.getDrawable(severity.rootView.context, R.drawable.pumpkin_rectangle)
                }
                "minor" -> {
                    severity.text = severity.context?.getString(R.string.minor)
                    severity.background =
                        ContextCompat.getDrawable(severity.rootView.context, R.drawable.blue_rectangle)

                }
                "serious" -> {
                    severity.text = severity.context?.getString(R.string.serious)
                    severity.background =
                        ContextCompat.getDrawable(severity.rootView.context, R.drawable.orange_rectangle)

                }
                "most-serious" -> {
                    severity.text = severity.context?.getString(R.string.most_serious)
                    severity.background =
                        ContextCompat.getDrawable(severity.rootView.context, R.drawable.dark_red_rectangle)
                }
                else -> {
                    severity.text = ""
                    severity.background = null
                }
            }
        }
    }
}
