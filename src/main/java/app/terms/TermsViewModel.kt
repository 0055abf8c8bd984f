/*
 * Holds the terms-of-service text, fetching it through the API once and serving the cached copy on
 * later calls.
 */
package app.terms

import androidx.lifecycle.ViewModel
import app.api.UserApi
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Single

class TermsViewModel(private val usersDao : UserApi) : ViewModel() {

    private var terms : String? = null
    val acceptedSubject = BehaviorRelay.create<Boolean>()

    /**
     * Pushes true to acceptedSubject on every call, before any fetch; the returned Single must be
     * subscribed for caching to happen.
     */
    fun loadTerms(lang : String) = acceptedSubject.accept(true).run {
        terms.let {
            if (it.isNullOrEmpty()){
                // Caches only on success, so an error or empty text leads to another fetch next
                // call.
                usersDao.getTermsOfService2(lang).doOnSuccess {
                    terms = it
                }
            } else {
                Single.just(it)
            }
        }
    }
}
