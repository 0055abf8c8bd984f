/*
 * Builds ViolationViewModel from the stored API key and the is_driver flag, both read when create
 * runs; the flag defaults to false. A class that is not ViolationViewModel or a supertype of it
 * throws IllegalArgumentException.
 */
package com.cyvavan.app.ui.infringements.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.preferences.UserPreferences

/**
 * Builds ViolationViewModel for the signed-in user.
 */
class ViewModelFactory(private val userPreferences: UserPreferences) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(ViolationViewModel::class.java)) {
            throw IllegalArgumentException("Unknown view model class")
        }
        @Suppress("UNCHECKED_CAST")
        return ViolationViewModel(userPreferences.getApiKey(), userPreferences.getBoolean("is_driver", false)) as T
    }
}
