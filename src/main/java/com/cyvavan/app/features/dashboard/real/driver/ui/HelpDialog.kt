/*
 * Shows a dialog that explains one dashboard metric, chosen by a key that newInstance stores in
 * the fragment arguments. The key is read back in onCreate and again in onCreateView.
 * onViewCreated then uses it to fill the layout's title and description views and makes the close
 * button dismiss the dialog. The accepted keys are the remaining-time card keys plus
 * "infringements". An unknown or missing key leaves the layout's own texts in place.
 */
package com.cyvavan.app.features.dashboard.real.driver.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.tachocloud.app.R
import extensions.setDialogBackground

class HelpDialog : DialogFragment() {

    companion object {
        /**
         * The key goes into the arguments rather than a constructor, so the framework restores it
         * when it recreates the fragment.
         */
        @JvmStatic
        fun newInstance(helpKey: String): HelpDialog {
            val dialog = HelpDialog()
            val args = Bundle()
            args.putString("help_key", helpKey)
            dialog.arguments = args
            return dialog
        }
    }

    private var helpKey: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            helpKey = it.getString("help_key")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_help, container, false)

        arguments?.let {
            helpKey = it.getString("help_key")
        }

        setDialogBackground(R.drawable.dialog_rounded_bg)

        return view
    }

    /**
     * Writes the key's *_desc string into the R.id.desc view; for an unknown key it returns before
     * touching the view.
     */
    private fun setHelpTitle(key: String) {
        val title = when (key) {
            "infringements" -> getString(R.string.infringements_desc)
            "dailyRestStartTime" -> getString(R.string.daily_rest_start_time_desc)
            "remainingDrivingTimeWithoutBreak" -> getString(R.string.remaining_driving_time_without_break_desc)
            "remainingDailyRestPeriodReductions" -> getString(R.string.remaining_daily_rest_period_reductions_desc)
            "weeklyRestStartTime" -> getString(R.string.weekly_rest_start_time_desc)
            "remainingDailyDrivingTime" -> getString(R.string.remaining_daily_driving_time_desc)
            "remainingDrivingTimeThisWeek" -> getString(R.string.remaining_driving_time_this_week_desc)
            "remainingDrivingTimeNextWeek" -> getString(R.string.remaining_driving_time_next_week_desc)
            "remainingExtensionsOfDrivingTimeTo10h" -> getString(R.string.remaining_extensions_of_driving_time_desc)
            else -> return
        }

        requireView().findViewById<TextView>(R.id.desc).text = title
    }

    /**
     * Writes the key's heading string into the R.id.title view, with the same early return for
     * unknown keys.
     */
    private fun setHelpDescription(key: String) {
        val title = when (key) {
            "infringements" -> getString(R.string.title_infringements)
            "dailyRestStartTime" -> getString(R.string.daily_rest_start_time)
            "remainingDrivingTimeWithoutBreak" -> getString(R.string.remaining_driving_time_without_break)
            "remainingDailyRestPeriodReductions" -> getString(R.string.remaining_daily_rest_period_reductions)
            "weeklyRestStartTime" -> getString(R.string.weekly_rest_start_time)
            "remainingDailyDrivingTime" -> getString(R.string.remaining_daily_driving_time)
            "remainingDrivingTimeThisWeek" -> getString(R.string.remaining_driving_time_this_week)
            "remainingDrivingTimeNextWeek" -> getString(R.string.remaining_driving_time_next_week)
            "remainingExtensionsOfDrivingTimeTo10h" -> getString(R.string.remaining_extensions_of_driving_time)
            else -> return
        }

        requireView().findViewById<TextView>(R.id.title).text = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both setters call requireView(), which works here because onViewCreated runs after
        // onCreateView has returned the view.
        helpKey?.let {
            setHelpTitle(it)
            setHelpDescription(it)
        }

        requireView().findViewById<TextView>(R.id.close).setOnClickListener {
            dismiss()
        }
    }
}
