/*
 * Turns the ordered list of settings destinations and the current language into displayable items
 * published through items. Taps come back through actionPerformed as one Event per tap on action.
 * All state sits in an observable Model, and every assignment rebuilds the full item list.
 * updateLanguage therefore only swaps in the provider's current language. Factory passes the same
 * two providers into each new instance.
 */
package com.cyvavan.app.features.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tachocloud.app.R
import com.cyvavan.app.core.Event
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.language.api.LanguageProvider
import com.cyvavan.app.features.language.models.Language
import com.cyvavan.app.features.settings.api.SettingsDataProvider
import com.cyvavan.app.features.settings.list.items.SettingsGraphConfigurationItem
import com.cyvavan.app.features.settings.list.items.SettingsLanguageItem
import com.cyvavan.app.features.settings.models.SettingsDestination
import kotlin.properties.Delegates

class SettingsViewModel (
    settingsDataProvider: SettingsDataProvider,
    private val languageProvider: LanguageProvider
) : ViewModel() {

    private val _items = MutableLiveData<List<DisplayableItem>>()
    val items: LiveData<List<DisplayableItem>> = _items

    private val _action = MutableLiveData<Event<SettingsDestination>>()
    val action: LiveData<Event<SettingsDestination>> = _action

    /**
     * Delegates.observable does not fire for the initial value, which is why init reassigns it;
     * settingsData is read from the provider only here.
     */
    private var model: Model by Delegates.observable(Model(settingsDataProvider.settingsData, languageProvider.currentLanguage)) { _,_,newValue ->
        buildItems(newValue)
    }

    init {
        // Reassigning triggers the observer so the initial items get built
        model = model
    }

    /**
     * Each call wraps the destination in a new Event, so tapping the same item twice produces two
     * separate events.
     */
    fun actionPerformed(destination: SettingsDestination) {
        _action.value = Event(destination)
    }

    private fun buildLanguageItem(settingsDestination: SettingsDestination, language: Language) =
        SettingsLanguageItem(
            settingsDestination,
            R.drawable.ic_language,
            R.string.language,
            language,
            )

    private fun buildGraphConfigurationItem(settingsDestination: SettingsDestination) =
        SettingsGraphConfigurationItem(
            settingsDestination,
            R.drawable.ic_graph_configuration,
            R.string.activity_graph_configuration
            )

    /**
     * Item order follows settingsData. The when has no else, so it compiles only while it covers
     * every SettingsDestination value; a new value needs a branch here.
     */
    private fun buildItems(model: Model) {
        val list: List<DisplayableItem> = model.settingsData.map {
            when (it) {
                SettingsDestination.LANGUAGE -> buildLanguageItem(it, model.language)
                SettingsDestination.GRAPH_CONFIGURATION -> buildGraphConfigurationItem(it)
            }
        }
        // Both item types get the same callback, so the tapped item's destination alone decides
        // where the activity navigates.
        for (item in list) {
            if (item is SettingsLanguageItem) {
                item.action = this::actionPerformed
            } else if (item is SettingsGraphConfigurationItem) {
                item.action = this::actionPerformed
            }
        }
        // setValue must run on the main thread; the init block and updateLanguage both run there
        // when called from the activity.
        _items.value = list
    }

    /**
     * Only the language changes; settingsData keeps the list read at construction, and the
     * assignment rebuilds all items.
     */
    fun updateLanguage() {
        model = model.copy(
            language = languageProvider.currentLanguage
        )
    }

    data class Model(
        val settingsData: List<SettingsDestination>,
        val language: Language
    )

    class Factory (
        private val settingsDataProvider: SettingsDataProvider,
        private val languageProvider: LanguageProvider
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Always returns a SettingsViewModel, whatever modelClass asks for, so this factory must
         * only be used for this view model.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SettingsViewModel(
                settingsDataProvider,
                languageProvider
            ) as T
        }
    }
}
