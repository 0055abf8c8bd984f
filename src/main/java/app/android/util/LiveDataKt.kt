package app.android.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

// Delivers the first value to the observer, then stops observing
fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(t: T) {
            observer.onChanged(t)
            // Removed after the first delivery. If nothing is ever delivered, it is still dropped
            // when the owner is destroyed.
            removeObserver(this)
        }
    })
}
