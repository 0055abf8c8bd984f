/*
 * Declares the data operations of the registration confirmation step: loading data for a
 * confirmation hash and setting a password for a hash, each giving back either a body or a
 * Failure.
 */
package com.cyvavan.app.features.register.confirm.api.repository

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.features.register.confirm.models.ConfirmResponse
import com.cyvavan.app.features.register.confirm.models.SetPasswordResponse

interface ConfirmRepository {
    suspend fun confirmData(hash:String):Response<ConfirmResponse, Failure>
    suspend fun setPassword(password:String, confirmPassword:String, hash:String):
            Response<SetPasswordResponse, Failure>
}
