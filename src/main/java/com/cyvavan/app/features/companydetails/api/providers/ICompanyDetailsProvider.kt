/*
 * Declares the suspend contract for reading and updating company details, each returning a
 * Response with either a body or a Failure.
 */
package com.cyvavan.app.features.companydetails.api.providers

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.features.companydetails.models.CompanyDetails
import com.cyvavan.app.features.companydetails.models.CompanyDetailsUpdateResponse

interface ICompanyDetailsProvider {

    suspend fun companyDetails(): Response<CompanyDetails, Failure>
    suspend fun updateCompanyDetails(
        companyDetails: CompanyDetails
    ): Response<CompanyDetailsUpdateResponse, Failure>

    /**
     * Pairs eleven fields with string keys. Apart from letter case, three keys differ from their
     * constant names: REGISTRATION_NUMBER is reg_number, BANK_ACCOUNT is account, and
     * LEGAL_ADDRESS is address.
     */
    enum class ErrorType(val value: String) {
        NAME("name"),
        EMAIL("email"),
        PHONE("phone"),
        COUNTRY_ISO("country_iso"),
        LANGUAGE("language"),
        INVOICE_EMAILS("invoice_emails"),
        REGISTRATION_NUMBER("reg_number"),
        VAT_NUMBER("vat_number"),
        BANK("bank"),
        BANK_ACCOUNT("account"),
        LEGAL_ADDRESS("address")
    }
}
