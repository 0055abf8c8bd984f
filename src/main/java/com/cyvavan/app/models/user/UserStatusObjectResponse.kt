/*
 * Wraps one UserStatusResponse in a single data field.
 */
package com.cyvavan.app.models.user

class UserStatusObjectResponse(val data: UserStatusResponse)
