/*
 * Declares the suspending change-password call that the view model factory receives, so the
 * concrete provider can be replaced by another implementation.
 */
package com.cyvavan.app.features.changepassword.api.provider

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.features.changepassword.api.service.ChangePasswordService
import com.cyvavan.app.features.changepassword.model.ChangePasswordResponse

interface IChangePasswordProvider {
    suspend fun changePassword(payload: ChangePasswordService.Payload): Response<ChangePasswordResponse, Failure>
}
