// Stand-in for Braintree's Drop-in 4.x payment method types (see ../DropIn.kt).
package com.braintreepayments.api.dropin.utils

enum class PaymentMethodType {
    AMEX, VISA, MASTERCARD, MAESTRO, UNKNOWN, PAYPAL
}
