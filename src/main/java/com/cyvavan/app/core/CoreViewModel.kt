package com.cyvavan.app.core

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Coroutines launched in this scope share one job, which onCleared cancels when the ViewModel goes
 * away.
 */
open class CoreViewModel : ViewModel(), CoroutineScope {

    // Job for coroutines.
    private val job: Job = Job(null)

    // Context for coroutines: the job plus the dispatcher.
    override val coroutineContext: CoroutineContext get() = job + Dispatchers.Main

    /**
     * Called when the ViewModel is cleared. Cancels pending work.
     */
    override fun onCleared() {
        super.onCleared()
        // Cancelling after super.onCleared() stops coroutines still running in this scope.
        job.cancel()
    }
}
