// Stand-in for the Braintree Android SDK (core 4.x, drop-in 6.x, three-d-secure 4.x): the served
// drop-in does not resolve fully and 3-D Secure needs a vendor SDK that is not served, so it would
// not run here. Written for this project with only the members the app calls. Nothing is ever
// paid: the Drop-in sheet and the 3-D Secure challenge both end as cancelled by the user.
package com.braintreepayments.api

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Hands the SDK a client token that the app fetches from its own server. */
interface ClientTokenProvider {
    fun getClientToken(callback: ClientTokenCallback)
}

interface ClientTokenCallback {
    fun onSuccess(clientToken: String)
    fun onFailure(error: Exception)
}

/** Raised when the user leaves a Braintree flow without finishing it. */
class UserCanceledException(message: String) : Exception(message)

class BraintreeClient(context: Context, val clientTokenProvider: ClientTokenProvider)

/** A tokenized payment method; [string] is the nonce sent to the app's server. */
open class PaymentMethodNonce(val string: String)

class CardNonce(string: String) : PaymentMethodNonce(string)

class DropInRequest

class DropInResult(val paymentMethodNonce: PaymentMethodNonce?)

interface DropInListener {
    fun onDropInSuccess(dropInResult: DropInResult)
    fun onDropInFailure(error: Exception)
}

class DropInClient(private val fragment: Fragment, private val clientTokenProvider: ClientTokenProvider) {
    private var listener: DropInListener? = null

    fun setListener(listener: DropInListener?) {
        this.listener = listener
    }

    /**
     * Fetches the client token as the real sheet does before it opens; a failure is reported as
     * such, otherwise the user closes the sheet without adding a payment method.
     */
    fun launchDropIn(request: DropInRequest) {
        clientTokenProvider.getClientToken(object : ClientTokenCallback {
            override fun onSuccess(clientToken: String) {
                listener?.onDropInFailure(UserCanceledException("User canceled DropIn."))
            }

            override fun onFailure(error: Exception) {
                listener?.onDropInFailure(error)
            }
        })
    }
}

class ThreeDSecureRequest {
    var nonce: String? = null
    var amount: String? = null
    var email: String? = null
    var versionRequested: String? = null

    companion object {
        const val VERSION_2 = "2"
    }
}

/** The lookup result, and after a finished challenge the verified card. */
class ThreeDSecureResult(val tokenizedCard: CardNonce?)

fun interface ThreeDSecureResultCallback {
    fun onResult(threeDSecureResult: ThreeDSecureResult?, error: Exception?)
}

interface ThreeDSecureListener {
    fun onThreeDSecureSuccess(threeDSecureResult: ThreeDSecureResult)
    fun onThreeDSecureFailure(error: Exception)
}

class ThreeDSecureClient(private val fragment: Fragment, private val braintreeClient: BraintreeClient) {
    private var listener: ThreeDSecureListener? = null

    fun setListener(listener: ThreeDSecureListener?) {
        this.listener = listener
    }

    /** The lookup asks for a challenge: the result carries no verified card. */
    fun performVerification(activity: FragmentActivity, request: ThreeDSecureRequest, callback: ThreeDSecureResultCallback) {
        callback.onResult(ThreeDSecureResult(null), null)
    }

    /** The user cancels the challenge; the listener hears so, as from the real challenge screen. */
    fun continuePerformVerification(activity: FragmentActivity, request: ThreeDSecureRequest, result: ThreeDSecureResult) {
        listener?.onThreeDSecureFailure(UserCanceledException("User canceled 3DS."))
    }
}
