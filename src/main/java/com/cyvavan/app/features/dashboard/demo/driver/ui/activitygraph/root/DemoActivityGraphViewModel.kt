/*
 * Holds the demo chart state as LiveData of a triple: activity data, optional styles and an
 * expanded flag. The first update sets the data and later ones are ignored, so afterwards only the
 * flag can change. The nested factory builds the view model with the time zone and the
 * subscription flag.
 */
package com.cyvavan.app.features.dashboard.demo.driver.ui.activitygraph.root

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cyvavan.app.models.activitygraph.Styles
import com.cyvavan.app.models.activitygraph.activity.ActivityData

class DemoActivityGraphViewModel(
    val timeZone: String, val isSubscriptionExpired: Boolean
) : ViewModel() {

    private val _demoData: MutableLiveData<Triple<ActivityData, Styles?, Boolean>> =
        MutableLiveData()

    val demoData: LiveData<Triple<ActivityData, Styles?, Boolean>>

    init {
        demoData = _demoData
    }


    fun updateDemoData(demoData: Triple<ActivityData, Styles?, Boolean>) {
        if (_demoData.value == null) {
            _demoData.value = demoData
        }
    }

    fun updateExpanded(expanded: Boolean) {
        // Does nothing while no data has been set, because copy only runs on a non-null value.
        _demoData.value = _demoData.value?.copy(third = expanded)
    }

    @Suppress("UNCHECKED_CAST")
    class DemoActivityGraphViewModelFactory(
        private val timeZone: String, private val isSubscriptionExpired: Boolean
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(DemoActivityGraphViewModel::class.java)) {
                return DemoActivityGraphViewModel(timeZone, isSubscriptionExpired) as T
            }

            throw IllegalArgumentException("Unknown view model class")
        }
    }

}
