// Stand-in for the Braintree 3.x models that Drop-in 4.x takes and returns (see ../dropin/DropIn.kt),
// with only the members the app calls.
package com.braintreepayments.api.models

/** A tokenized payment method; [nonce] is sent to the app's server. */
open class PaymentMethodNonce(val nonce: String)

class ThreeDSecureRequest {
    private var amount: String? = null
    private var email: String? = null
    private var versionRequested: String? = null

    fun amount(amount: String) = apply { this.amount = amount }

    fun email(email: String) = apply { this.email = email }

    fun versionRequested(versionRequested: String) = apply { this.versionRequested = versionRequested }
}
