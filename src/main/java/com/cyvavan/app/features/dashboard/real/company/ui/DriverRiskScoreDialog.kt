/*
 * Shows the dialog_driver_risk_score layout in a DialogFragment with its own background drawable,
 * and closes when the back text is tapped.
 */
package com.cyvavan.app.features.dashboard.real.company.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.tachocloud.app.R
import extensions.setDialogBackground

class DriverRiskScoreDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_driver_risk_score, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is applied once the view exists; by this point the DialogFragment has already
        // created its dialog.
        setDialogBackground(R.drawable.dialog_risk_score_bg)
        val toolbar = view.findViewById<TextView>(R.id.tvBack)
        // tvBack is looked up as a TextView and acts as the close control; dismiss() removes the
        // dialog through its fragment manager.
        toolbar.setOnClickListener {
            dismiss()
        }
    }
}
