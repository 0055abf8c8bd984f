/*
 * ViewModelProvider factory: create accepts RiskViewModel or a supertype of it and gives each new
 * instance the DashboardApi held here.
 */
package com.cyvavan.app.ui.risk

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.api.DashboardApi

/**
 * Builds RiskViewModel over the company's risk-score report.
 */
class RiskRepository(private val dashboardApi: DashboardApi) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Other classes throw here, so the unchecked cast below only meets a fitting type.
        if (!modelClass.isAssignableFrom(RiskViewModel::class.java)) {
            throw IllegalArgumentException("Unknown view model class")
        }
        @Suppress("UNCHECKED_CAST")
        return RiskViewModel(dashboardApi) as T
    }
}
