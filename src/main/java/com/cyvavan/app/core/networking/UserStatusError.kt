/*
 * Models a user-status error: code, role, and the user's name and email.
 */
package com.cyvavan.app.core.networking

data class UserStatusError(val data: Data) {
    data class Data(val errorCode: Int, val role: String, val user: User) {
        data class User(val name: String, val email: String)
    }
}
