/*
 * Builds CardDownloadViewModel with the two API clients when a ViewModelProvider requests it; any
 * other requested class throws IllegalArgumentException.
 */
package app.carddownload

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.api.DddUploadApi
import app.api.UserApi

class CardDownloadViewModelFactory(
    private val cardDownloadDao: DddUploadApi,
    private val usersDao: UserApi
) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // isAssignableFrom also accepts supertypes such as ViewModel itself, so those also get a
        // CardDownloadViewModel through an unchecked cast.
        if (modelClass.isAssignableFrom(CardDownloadViewModel::class.java)) {

            return CardDownloadViewModel(
                cardDownloadDao,
                usersDao
            ) as T
        }

        throw IllegalArgumentException("Unknown view model class")
    }
}
