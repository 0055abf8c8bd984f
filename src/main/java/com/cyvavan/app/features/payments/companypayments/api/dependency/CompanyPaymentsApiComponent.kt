package com.cyvavan.app.features.payments.companypayments.api.dependency

import com.cyvavan.app.features.payments.companypayments.api.repository.CompanyPaymentsRepository

/**
 * Hands the company payments repository to the screen's component.
 */
interface CompanyPaymentsApiComponent {

    fun getCompanyPaymentsRepository(): CompanyPaymentsRepository
}
