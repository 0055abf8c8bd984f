/*
 * Holds the editable graph settings behind a settings screen and turns them into list items for
 * display. Settings come from the provider's get and go back through its post. Each change to the
 * private model, whether from a load, a save or a user edit inside an item, goes through the
 * observable delegate and posts a rebuilt State to state. Failed requests emit a bare signal on
 * failureAction instead of changing the state.
 */
package com.cyvavan.app.features.graphconfiguration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tachocloud.app.R
import com.cyvavan.app.core.CoreViewModel
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.changepassword.list.items.ButtonItem
import com.cyvavan.app.features.graphconfiguration.api.providers.IGraphConfigurationProvider
import com.cyvavan.app.features.graphconfiguration.api.services.GraphConfigurationService
import com.cyvavan.app.features.graphconfiguration.list.items.GraphConfigurationCheckbox
import com.cyvavan.app.features.graphconfiguration.list.items.GraphConfigurationMinutes
import com.cyvavan.app.features.graphconfiguration.list.items.GraphConfigurationSectionTitle
import com.cyvavan.app.features.graphconfiguration.list.items.GraphConfigurationText
import com.cyvavan.app.features.graphconfiguration.list.items.GraphConfigurationTime
import com.cyvavan.app.features.graphconfiguration.list.items.GraphConfigurationTitle
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

class GraphConfigurationViewModel(private val provider: IGraphConfigurationProvider) : CoreViewModel() {

    /**
     * isLoading is copied straight from Model, and items is empty until a result exists.
     */
    data class State(val isLoading: Boolean, val items: List<DisplayableItem>)

    /**
     * result is null until the first successful fetch; edits and saves are skipped while it is
     * null.
     */
    data class Model(
        val isLoading: Boolean,
        val result: GraphConfigurationService.GraphConfigurationResponse.Result?
    )

    // Every model change rebuilds and publishes the screen state
    private var model by Delegates.observable(Model(true, null)) { _, _, newValue ->
        this._state.postValue(buildState(newValue))
    }

    /**
     * The observable callback is not invoked for the initial model value, so this field being
     * declared later does not matter until init reassigns model.
     */
    private val _state: MutableLiveData<State> = MutableLiveData()
    /**
     * Carries no data, only the fact that a get or post reported a failure.
     */
    private val _failureAction = MutableLiveData<Unit>()

    val state: LiveData<State> = _state
    val failureAction: LiveData<Unit> = _failureAction

    /**
     * This block must stay below _state, because the reassignment fires the observer, which posts
     * to _state.
     */
    init {
        // Assigning model to itself fires the observer, so observers receive a first State of
        // loading with no items.
        model = model
    }

    internal fun buildState(model: Model): State {
        return State(model.isLoading, buildItems(model))
    }

    /**
     * Each item's callback reads the current this.model rather than the model parameter, so edits
     * made one after another build on each other instead of overwriting each other.
     */
    private fun buildItems(model: Model) : List<DisplayableItem>{
        if (model.result == null) return emptyList()
        Logger.log(model.result.toString())
        // The order of this list is the order shown on screen. The minutes picker offers 0 through
        // 60 inclusive, which is 61 choices.
        return listOf(
            GraphConfigurationTitle(R.string.activity_graph_configuration),
            GraphConfigurationText(R.string.activity_graph_configuration_text),
            GraphConfigurationSectionTitle(R.string.activity_graph_configuration_night_time),
            GraphConfigurationText(R.string.activity_graph_configuration_night_time_text),
            GraphConfigurationTime(R.string.activity_graph_configuration_night_start, model.result.nightStart) { value -> this.model.result?.let { this.model = this.model.copy(result = it.copy(nightStart = value)) } },
            GraphConfigurationTime(R.string.activity_graph_configuration_night_end, model.result.nightEnd) { value -> this.model.result?.let { this.model = this.model.copy(result = it.copy(nightEnd = value)) } },
            GraphConfigurationSectionTitle(R.string.title_infringements),
            GraphConfigurationText(R.string.activity_graph_configuration_infringements_text),
            GraphConfigurationMinutes(R.string.activity_graph_configuration_infringements_time, model.result.violationMargin, (0..60).toList()) { value -> this.model.result?.let { this.model = this.model.copy(result = it.copy(violationMargin = value)) } },
            GraphConfigurationCheckbox(R.string.activity_graph_configuration_shift_start_end_country, model.result.countryShiftCheck) { value -> this.model.result?.let { this.model = this.model.copy(result = it.copy(countryShiftCheck = value)) } },
            GraphConfigurationCheckbox(R.string.activity_graph_configuration_shift_start_end, model.result.cardShiftCheck) { value -> this.model.result?.let { this.model = this.model.copy(result = it.copy(cardShiftCheck = value)) } },
            GraphConfigurationCheckbox(R.string.activity_graph_configuration_night_time_work, model.result.nightTimeCheck) { value -> this.model.result?.let { this.model = this.model.copy(result = it.copy(nightTimeCheck = value)) } },
            GraphConfigurationCheckbox(R.string.activity_graph_configuration_crew_driving_mode, model.result.crewModeCheck) { value -> this.model.result?.let { this.model = this.model.copy(result = it.copy(crewModeCheck = value)) } },
            ButtonItem(R.string.save_changes, true).apply { action = { update() } }
        )
    }

    /**
     * Runs on the IO dispatcher, so the model updates inside it rely on postValue in the observer
     * rather than setValue.
     */
    fun fetch() {
        launch(Dispatchers.IO) {
            model = model.copy(isLoading = true)
            val response = provider.get()
            // A failure returns early, so the model stays as the line above set it.
            response.failure?.let { _failureAction.postValue(Unit); return@launch }
            // Only the nested data.data payload becomes the result.
            response.data?.data?.let { model = model.copy(isLoading = false, result = it); return@launch }
        }
    }

    /**
     * Sends the locally edited result. On success only the loading flag changes, and the edits
     * kept locally stay as the shown values.
     */
    fun update() {
        launch(Dispatchers.IO) {
            // With no result loaded, nothing is sent and no state is posted.
            model.result?.let {
                model = model.copy(isLoading = true)
                val response = provider.post(it)
                response.failure?.let { _failureAction.postValue(Unit); return@launch }
                response.data?.let { model = model.copy(isLoading = false) }
            }
        }
    }

    class Factory(private val provider: IGraphConfigurationProvider) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored, and this always returns a GraphConfigurationViewModel through an
         * unchecked cast.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = GraphConfigurationViewModel(provider) as T
    }
}
