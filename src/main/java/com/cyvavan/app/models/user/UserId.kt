/*
 * Wraps a user id as a String; being a data class, it compares by value.
 */
package com.cyvavan.app.models.user

data class UserId(val id: String)
