// Stand-in for Braintree's Drop-in 4.x (the started-activity form that the older payments screen
// uses), written for this project with only the members the app calls. Nothing is ever paid: the
// Drop-in screen closes at once as cancelled by the user, so no DropInResult reaches the app.
package com.braintreepayments.api.dropin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.braintreepayments.api.dropin.utils.PaymentMethodType
import com.braintreepayments.api.models.PaymentMethodNonce
import com.braintreepayments.api.models.ThreeDSecureRequest

class DropInRequest {
    private var clientToken: String? = null
    private var threeDSecureRequest: ThreeDSecureRequest? = null
    private var requestThreeDSecureVerification = false

    fun clientToken(clientToken: String) = apply { this.clientToken = clientToken }

    fun threeDSecureRequest(request: ThreeDSecureRequest) = apply { threeDSecureRequest = request }

    fun requestThreeDSecureVerification(request: Boolean) = apply { requestThreeDSecureVerification = request }

    fun getIntent(context: Context): Intent = Intent(context, DropInActivity::class.java)
        .putExtra("com.braintreepayments.api.EXTRA_CHECKOUT_REQUEST_CLIENT_TOKEN", clientToken)
}

/** What a finished Drop-in hands back under "com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT". */
class DropInResult(val paymentMethodNonce: PaymentMethodNonce?, val paymentMethodType: PaymentMethodType?) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(paymentMethodNonce?.nonce)
        dest.writeString(paymentMethodType?.name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DropInResult> {
        override fun createFromParcel(source: Parcel) = DropInResult(
            source.readString()?.let { PaymentMethodNonce(it) },
            source.readString()?.let { PaymentMethodType.valueOf(it) })

        override fun newArray(size: Int) = arrayOfNulls<DropInResult>(size)
    }
}

/** The Drop-in screen: the user closes it without adding a payment method. */
class DropInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
