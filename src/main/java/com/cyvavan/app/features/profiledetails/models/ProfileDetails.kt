/*
 * Models a user's profile as sealed variants that share name and email; Private additionally holds
 * phone, address and country, while Company adds nothing.
 */
package com.cyvavan.app.features.profiledetails.models

sealed class ProfileDetails (
    open val userName: String,
    open val email: String,
)
{
    data class Company(
        override val userName: String,
        override val email: String
    ): ProfileDetails(userName, email)

    data class Private(
        override val userName: String,
        override val email: String,
        val phone: String,
        val address: String,
        val country: String
    ): ProfileDetails(userName, email)
}
