/*
 * Exposes one feature-scoped PaymentRepository so dependents get payment operations without
 * building them.
 */
package com.cyvavan.app.features.payments.api.dependency

import com.cyvavan.app.core.dependency.scopes.FeatureScope
import com.cyvavan.app.features.payments.api.repository.PaymentRepository

@FeatureScope
interface PaymentApiComponent {

    val paymentRepository: PaymentRepository

}
