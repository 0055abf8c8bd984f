/*
 * Shows a yes/cancel confirmation for removing a payment method. onCreateView inflates a shared
 * confirmation layout with a rounded background, and onViewCreated then fills in the title and
 * button labels. Confirming passes the navigation argument's payment method to the activity-scoped
 * view model and closes the dialog; cancelling only closes it.
 */
package com.cyvavan.app.features.payments.privatepayments.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.tachocloud.app.R
import com.cyvavan.app.features.payments.privatepayments.PaymentsViewModel
import extensions.setDialogBackground

class RemovePaymentConfirmDialog : DialogFragment() {

    /**
     * Scoped to the host activity, so the removal reaches the same view model instance that the
     * activity's other fragments read from, and it outlives this dialog.
     */
    private val viewModel: PaymentsViewModel by activityViewModels()
    private val args: RemovePaymentConfirmDialogArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_confirmation, container, false)

        setDialogBackground(R.drawable.dialog_rounded_bg)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<TextView>(R.id.title).text =
            getString(R.string.payments_remove_payment_method)

        with (this.view!!.findViewById<TextView>(R.id.positive)) {
            text = getString(R.string.payments_yes_remove)
            setOnClickListener {
                // Removal is requested first, and only then does the dialog pop itself off the
                // back stack.
                viewModel.removePaymentMethod(args.paymentMethod)
                this@RemovePaymentConfirmDialog.findNavController().popBackStack()
            }
        }
        with (this.view!!.findViewById<TextView>(R.id.negative)) {
            text = getString(R.string.payment_cancel)
            setOnClickListener {
                this@RemovePaymentConfirmDialog.findNavController().popBackStack()
            }
        }
    }
}
