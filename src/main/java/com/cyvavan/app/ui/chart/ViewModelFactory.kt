/*
 * Returns a new ChartViewModel when asked for ChartViewModel or any supertype of it, such as
 * ViewModel itself. Any other class throws IllegalArgumentException.
 */
package com.cyvavan.app.ui.chart

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds ChartViewModel with no arguments.
 */
class ViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(ChartViewModel::class.java)) {
            throw IllegalArgumentException("Unknown view model class")
        }
        @Suppress("UNCHECKED_CAST")
        return ChartViewModel() as T
    }
}
