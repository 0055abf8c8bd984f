/*
 * Names the four screens that the profile section can lead to.
 */
package com.cyvavan.app.features.myprofile.model

enum class MyProfileDestination {
    COMPANY_DETAILS,
    PROFILE_DETAILS,
    CHANGE_PASSWORD,
    DELETE_ACCOUNT
}
