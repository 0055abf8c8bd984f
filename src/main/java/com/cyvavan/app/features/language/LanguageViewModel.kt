/*
 * Drives a language chooser: it turns the provider's languages into list items, marks the current
 * one, and publishes them as LiveData state. The model sits in an observable delegate, so each
 * reassignment rebuilds and posts the state, and init reassigns it once to emit the first list.
 * Picking a language either applies it locally at once, or first asks the updater on the IO
 * dispatcher. A successful update fires the one-shot languageUpdated event; any failure is folded
 * into the model and shown as an error.
 */
package com.cyvavan.app.features.language

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cyvavan.app.core.CoreViewModel
import com.cyvavan.app.core.Event
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.features.language.api.LanguageProvider
import com.cyvavan.app.features.language.api.LanguageUpdater
import com.cyvavan.app.features.language.list.items.LanguageItem
import com.cyvavan.app.features.language.models.Language
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LanguageViewModel(
    private val languageProvider: LanguageProvider,
    private val languageUpdater: LanguageUpdater
) : CoreViewModel() {

    companion object {
        /**
         * The server's status must equal this string to count as success; any other value is
         * treated as FALLBACK_FAILURE.
         */
        private const val LANGUAGE_UPDATE_SUCCESS = "success"
        private val FALLBACK_FAILURE = Failure(Failure.Kind.UNEXPECTED, "Failed to update language")
    }

    // MARK: - Internal model

    data class Model(
        val languages: List<Language>,
        val failure: Failure? = null
    )

    // MARK: - State

    sealed class State {
        object Loading : State()
        /**
         * The error is wrapped in Event so the view can consume it once; null means there is no
         * error to show.
         */
        data class Data(val items: List<DisplayableItem>, val error: Event<Failure>?) : State()
    }

    // MARK: - LiveData

    private val _state = MutableLiveData<State>()
    val state: LiveData<State> = _state

    /**
     * The event carries no payload, since only its arrival matters.
     */
    private val _languageUpdated = MutableLiveData<Event<Any>>()
    val languageUpdated: LiveData<Event<Any>> = _languageUpdated

    // MARK: - Internal

    private var model: Model by Delegates.observable(Model(languageProvider.languages)) { _, _, newModel ->
        buildState(newModel)
    }

    // MARK: - Actions

    init {
        // Re-assigning triggers the observer so the initial state gets built
        model = model
    }

    fun actionLanguage(code: String, fromSettings: Boolean = true) {
        // This path skips the network call and applies the code locally straight away.
        if (!fromSettings) {
            languageUpdater.setLocalLanguage(code)
            _languageUpdated.postValue(Event(Any()))
            return
        }

        launch(Dispatchers.IO) {
            // postValue is used because this runs off the main thread.
            _state.postValue(State.Loading)
            val response = languageUpdater.setLanguage(code)

            // A reported failure takes precedence over data, and reassigning model rebuilds the
            // list with the error attached.
            response.failure?.let { failure ->
                model = model.copy(failure = failure)
                return@launch
            }

            // A response with neither failure nor data is also treated as a failure.
            val data = response.data ?: run {
                model = model.copy(failure = FALLBACK_FAILURE)
                return@launch
            }

            // On success only languageUpdated is posted, and the state is left at Loading.
            if (data.status == LANGUAGE_UPDATE_SUCCESS) {
                languageUpdater.setLocalLanguage(code)
                _languageUpdated.postValue(Event(Any()))
            } else {
                model = model.copy(failure = FALLBACK_FAILURE)
            }
        }
    }

    // MARK: - State builder

    fun buildState(model: Model) {
        // An item is marked selected when its language equals currentLanguage, which is read again
        // on every build.
        val items = model.languages.map { language ->
            LanguageItem(
                language,
                language == languageProvider.currentLanguage
            )
        }
        // Each item's action points back to actionLanguage.
        items.forEach { item ->
            item.action = ::actionLanguage
        }
        val error = model.failure?.let { Event(it) }
        _state.postValue(State.Data(items, error))
    }

    // MARK: - Factory

    class Factory(
        private val languageProvider: LanguageProvider,
        private val languageUpdater: LanguageUpdater
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored and a LanguageViewModel is always returned, which is why the
            // unchecked cast warning is suppressed.
            return LanguageViewModel(languageProvider, languageUpdater) as T
        }
    }
}
