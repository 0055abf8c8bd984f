/*
 * Contract for deleting the current account with its password, and for reading whether the user is
 * an admin or a driver.
 */
package com.cyvavan.app.features.deleteaccount.api.providers

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.features.deleteaccount.models.DeleteAccountResponse

interface IDeleteAccountProvider {

    suspend fun deleteAccount(password: String): Response<DeleteAccountResponse, Failure>

    val accountType: AccountType

    enum class AccountType {
        ADMIN, DRIVER
    }
}
