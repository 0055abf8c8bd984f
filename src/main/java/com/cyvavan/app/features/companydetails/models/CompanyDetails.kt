/*
 * Holds a company's contact, locale, invoicing and bank details; name, email, country_iso and
 * language are required, the rest nullable.
 */
package com.cyvavan.app.features.companydetails.models

data class CompanyDetails(
    val name: String,
    val email: String,
    val phone_nr: String?,
    val country_iso: String,
    val language: String,
    val invoice_emails: String?,
    val reg_number: String?,
    val vat_number: String?,
    val bank: String?,
    val account: String?,
    val address: String?
) {
    companion object {
        const val INITIAL_VALUE = ""
    }
}
