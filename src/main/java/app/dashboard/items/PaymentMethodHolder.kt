/*
 * Row for a saved payment method: card image, type and details, a background for the expired
 * state, and an active switch. bind wires the add-card button and the switch to listeners held in
 * public vars, so a caller can replace them before binding.
 */
package app.dashboard.items

import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.tachocloud.app.R
import com.cyvavan.app.features.payments.privatepayments.model.PaymentMethod
import com.cyvavan.app.features.payments.privatepayments.model.cardImageResId
import kotlinx.android.synthetic.main.holder_payment_method.view.*
import v2.ListItem

class PaymentMethodHolder(val paymentMethod: PaymentMethod) : ListItem {

    var onClickListener = View.OnClickListener { onRowClicked(it) }

    var onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        onCompoundChecked(buttonView, isChecked)
    }

    override fun bind(rootView: View) {
        // This listener is in place only while isChecked is set below. That programmatic change
        // therefore reaches onSwitchToggled rather than onCheckedChangeListener.
        rootView.switcher.setOnCheckedChangeListener { compoundButton, isChecked ->
            onSwitchToggled(compoundButton, isChecked)
        }

        // Only a non-null isExpired changes the background: true picks the error background and
        // false the normal one, while null leaves the current background.
        paymentMethod.isExpired?.apply {
            rootView.rootLayout.background = if (this) ContextCompat.getDrawable(rootView.context,
                R.drawable.holder_payments_method_error_background)
            else ContextCompat.getDrawable(rootView.context,
                R.drawable.holder_payments_method_normal_background)
        }


        rootView.cardImage.setImageDrawable(ContextCompat.getDrawable(
            rootView.context,
            paymentMethod.cardImageResId
        )
        )

        rootView.cardName.text = paymentMethod.type
        rootView.cardNumbers.text = paymentMethod.details
        rootView.addCardBtn.setOnClickListener(onClickListener)
        // A null active value is shown as off.
        rootView.switcher.isChecked = paymentMethod.active ?: false
        rootView.switcher.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    override val layoutRes: Int
        get() = R.layout.holder_payment_method

    private fun onRowClicked(view: View) {

    }

    private fun onCompoundChecked(buttonView: CompoundButton?, isChecked: Boolean) {

    }

    override fun onRecycled() {

    }

    private fun onSwitchToggled(compoundButton: CompoundButton, isChecked: Boolean) {

    }

}
