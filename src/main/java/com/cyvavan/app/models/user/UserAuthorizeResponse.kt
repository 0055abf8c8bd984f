/*
 * Holds status, a key string and the user as a UserId.
 */
package com.cyvavan.app.models.user

class UserAuthorizeResponse(val status: String, val key: String, val user: UserId)
