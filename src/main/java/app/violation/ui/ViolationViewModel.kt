package app.violation.ui

import androidx.annotation.IdRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.violation.ViolationRepository
import app.violation.model.Violation2 as Violation
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.models.dashboard.business.GenericBusinessMenuResponse
import com.cyvavan.app.models.violation.DriverShort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * ViewModel for the Violation feature.
 *
 * Handles:
 * - date range state
 * - drivers fetching and checkbox selection
 * - searching drivers
 * - applying filters
 * - loading paginated violation data
 */
class ViolationViewModel : ViewModel() {

    // ------------------------------------------------------------------------
    // Private Data Fields
    // ------------------------------------------------------------------------

    /** Last handled navigation destination id */
    private var destinationId: Int = 0

    /** Flag kept for the UI; not read by the view model itself */
    var stateFlag = false

    /** Repository for API calls */
    private val repository = ViolationRepository()

    /** API key used for requests */
    private var apiKey = ""

    /** Localized text for "All Drivers" */
    private var resource = ""

    /** List of all fetched drivers (including "All Drivers" entry) */
    private val allDrivers = MutableLiveData<List<DriverShort>>(mutableListOf())

    /** Currently applied driver filter */
    private val selectedIds = mutableSetOf<Int>()

    /** Temporarily checked drivers without applying */
    val checkedIds = mutableSetOf<Int>()

    /** Pager and the paged violation flow built from it */
    private lateinit var pager: Pager<String, Violation>
    /**
     * Replaced with a new cached flow on every reload, so collectors must read it again after each
     * reload. It is only set once a load, a date reload or a non-empty apply has run.
     */
    lateinit var violationFlow: Flow<PagingData<Violation>>

    // Date range
    private val _fromMillis = MutableLiveData<Long>()
    val fromMillisData: LiveData<Long> = _fromMillis

    private val _toMillis = MutableLiveData<Long>()
    val toMillisData: LiveData<Long> = _toMillis

    private val _dateRange = MediatorLiveData<Pair<Long, Long>>()
    val dateRangeData: LiveData<Pair<Long, Long>> = _dateRange

    // Search
    private val _searchQuery = MutableLiveData("")
    val searchQueryData: LiveData<String> = _searchQuery

    // Filtered drivers
    private val _filteredDrivers = MediatorLiveData<List<DriverShort>>()
    val filteredDriversData: LiveData<List<DriverShort>> = _filteredDrivers

    // Value reported by the paging source
    private val _selectedPage = MutableLiveData<Int>()
    val selectedPageData: LiveData<Int> = _selectedPage

    // UI state (empty, loading, success, error)
    private val _uiState = MutableLiveData<UiState>(UiState.Empty)
    val uiStateData: LiveData<UiState> = _uiState

    // ------------------------------------------------------------------------
    // Data Sync Functions
    // ------------------------------------------------------------------------

    init {
        // (-1, -1) stands for "no range yet" until both From and To have been set.
        _dateRange.value = Pair(-1L, -1L)
        _filteredDrivers.value = mutableListOf()
        addMediatorSources()
    }

    // ------------------------------------------------------------------------
    // Data Update Callbacks (MediatorLiveData sources)
    // ------------------------------------------------------------------------

    /** Maps API menu items to DriverShort objects */
    private fun mapDrivers(response: GenericBusinessMenuResponse): List<DriverShort> {
        val list = mutableListOf<DriverShort>()
        // The id -1 row is the "All Drivers" entry and always comes first. Its name is whatever
        // setResource stored before this runs.
        list.add(DriverShort(id = -1, name = resource))
        response.data.forEach { m -> list.add(DriverShort(id = m.id, name = m.title)) }
        // When only the "All Drivers" id is applied, it is expanded to every fetched id (including
        // -1) so that every checkbox starts ticked.
        if (selectedIds.size == 1 && selectedIds.contains(-1)) {
            list.forEach { d -> selectedIds.add(d.id) }
        }
        // Checked state starts from the applied filter.
        checkedIds.addAll(selectedIds)
        return list
    }

    /** Filters drivers by search text */
    private fun filterDrivers() {
        val query = searchQueryData.value
        val drivers = allDrivers.value
        if (query != null && drivers != null) {
            // An empty query matches every driver, because contains("") is true.
            _filteredDrivers.value = drivers.filter { it: DriverShort -> it.name.contains(query, ignoreCase = true) }
        }
    }

    /** Sets the date range from LiveData values */
    private fun updateDateRange() {
        // Publishes only once both ends exist, so the pair never mixes a real value with the -1
        // default.
        if (fromMillisData.value != null && toMillisData.value != null) {
            _dateRange.value = Pair(fromMillisData.value ?: -1L, toMillisData.value ?: -1L)
        }
    }

    /** Adds MediatorLiveData listeners */
    private fun addMediatorSources() {
        _filteredDrivers.addSource(_searchQuery) { onFilterChanged(it) }
        _filteredDrivers.addSource(allDrivers) { onDriversChanged(it) }
        _dateRange.addSource(_fromMillis) { onFromChanged(it) }
        _dateRange.addSource(_toMillis) { onToChanged(it) }
    }

    // ------------------------------------------------------------------------
    // Callbacks
    // ------------------------------------------------------------------------

    private fun onFilterChanged(query: String?) {
        filterDrivers()
    }

    private fun onDriversChanged(list: List<DriverShort>?) {
        filterDrivers()
    }

    private fun onFromChanged(from: Long?) {
        updateDateRange()
    }

    private fun onToChanged(to: Long?) {
        updateDateRange()
    }

    private fun createPager(): Pager<String, Violation> {
        // Resets the repository before a new pager is built.
        repository.invalidatePagingSource()
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = false,
                initialLoadSize = 20
            ),
            pagingSourceFactory = {
                repository.createPagingSource(
                    apiKey = apiKey,
                    fromTime = fromMillisData.value!!,
                    toTime = toMillisData.value!!,
                    driverIds = selectedIds.toTypedArray()
                ) { count: Int -> _selectedPage.postValue(count) }.invoke()
            }
        )
    }

    // ------------------------------------------------------------------------
    // Public Actions
    // ------------------------------------------------------------------------

    /**
     * Applies current checked drivers, resets list state, and reloads pages.
     */
    fun applySelection() {
        // With nothing checked, the applied set is kept and no new pager is built, so
        // violationFlow keeps the previous pager.
        if (checkedIds.isEmpty()) return
        selectedIds.clear()
        selectedIds.addAll(checkedIds)
        reloadData()
    }

    fun loadViolations(apiKey: String, from: Long, to: Long) {
        this.apiKey = apiKey
        _fromMillis.value = from
        _toMillis.value = to
        selectedIds.clear()
        selectedIds.add(-1)
        reloadData()
    }

    fun loadViolationsForDriver(apiKey: String, from: Long, to: Long, id: Int) {
        this.apiKey = apiKey
        _fromMillis.value = from
        _toMillis.value = to
        selectedIds.clear()
        selectedIds.add(id)
        reloadData()
    }

    private fun reloadData() {
        pager = createPager()
        val futureFlow: Flow<PagingData<Violation>> = pager.flow
        violationFlow = futureFlow.cachedIn(viewModelScope)
    }

    fun changeDestination(@IdRes newDestId: Int): Boolean {
        // Returns true when the destination is unchanged, so the caller can skip the repeated
        // navigation.
        return if (destinationId == newDestId) true
        else {
            destinationId = newDestId
            false
        }
    }

    /**
     * Temp selected value until confirmed, fills checkedIds with selectedIds
     */
    fun commitSelection() {
        checkedIds.addAll(selectedIds)
    }

    /** Sets the localized text used for the "All Drivers" entry */
    fun setResource(resource: String) {
        this.resource = resource
    }

    /** Sets the search query for filtering */
    fun setSearchQuery(query: String?) {
        _searchQuery.value = query.orEmpty()
    }

    /** Sets the From and To date range and reloads pages */
    fun reloadDateRange(from: Long, to: Long) {
        _fromMillis.value = from
        _toMillis.value = to
        reloadData()
    }

    /** Selects or deselects all drivers */
    fun selectAll(isChecked: Boolean) {
        if (isChecked) {
            allDrivers.value?.forEach { checkedIds.add(it.id) }
        } else {
            allDrivers.value?.forEach { checkedIds.remove(it.id) }
        }
    }

    /** Toggles a single driver checkbox state */
    fun toggleDriver(trackedId: Int, isChecked: Boolean) {
        // The list size counts the -1 row. With 5 drivers the size is 6. Checking the fifth real
        // id gives checkedCount 5 == 6 - 1, so -1 is added.
        val ALL_DRIVERS_ID = -1
        if (isChecked) {
            checkedIds.add(trackedId)

            val checkedCount = checkedIds.size
            val allDriverNum = (allDrivers.value?.size ?: 0).dec()
            if (checkedCount == allDriverNum)
                checkedIds.add(ALL_DRIVERS_ID)
        } else {
            // Unchecking from a full set (6 of 6) leaves 5 < 6, so the "All Drivers" id is removed
            // too.
            checkedIds.remove(trackedId)

            val checkedCount = checkedIds.size
            val allDriverNum = allDrivers.value?.size ?: 0
            if (checkedCount < allDriverNum)
                checkedIds.remove(ALL_DRIVERS_ID)
        }
    }

    /** Clears the current search text */
    fun clearSearch() {
        _searchQuery.value = ""
    }

    /** Clears checked drivers */
    fun clearChecked() {
        checkedIds.clear()
    }

    /**
     * Fetches drivers from repository if list is empty.
     */
    fun fetchDrivers() {
        // Drivers are fetched once per view model. After a successful load, later calls do
        // nothing.
        if (allDrivers.value.isNullOrEmpty()) {
            _uiState.value = UiState.Loading
            viewModelScope.launch {
                val response = repository.fetchAllDrivers(apiKey)
                // A failure takes precedence over data. A response with neither ends in Empty.
                response.failure?.let {
                    _uiState.postValue(UiState.Error(it))
                } ?: response.data?.let {
                    // mapDrivers also changes selectedIds and checkedIds, so those are updated
                    // before the list is posted.
                    val mappedDrivers = mapDrivers(it)

                    allDrivers.postValue(mappedDrivers)
                    _uiState.postValue(UiState.Success)
                } ?: run {
                    _uiState.postValue(UiState.Empty)
                }
            }
        }
    }

    // ------------------------------------------------------------------------
    // Public UI State
    // ------------------------------------------------------------------------

    sealed class UiState {
        object Empty : UiState()
        object Loading : UiState()
        data class Error(val failure: Failure) : UiState()
        object Success : UiState()
    }
}
