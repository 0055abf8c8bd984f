/*
 * Holds the activity data for the graph screens. It loads activities for one driver over a time
 * range through ActivityDataRepository and turns them into groups, each paired with a selected
 * flag. It reports progress through state and refresh. Loading starts on construction with the
 * last-four-weeks range and restarts on every setRange, and only the latest request stays running.
 * updateComment edits violations inside the loaded groups.
 */
package app.activitygraph.root

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.violationdetail.SenderRole
import app.util2.DateUtils
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.models.activitygraph.Styles
import com.cyvavan.app.models.activitygraph.Violation
import com.cyvavan.app.models.activitygraph.activity.ActivitiesModel
import com.cyvavan.app.models.activitygraph.activity.ActivityData
import com.cyvavan.app.models.activitygraph.activity.isEmpty
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ActivityGraphViewModel(
    private val apiKey: String,
    private val driverId: Int,
    val timeZone: String
) : ViewModel() {
    /**
     * Loading is set at the start of every fetch, Error carries the failure, and Ready follows
     * once groups has been replaced.
     */
    sealed class ViewState {
        object Loading : ViewState()
        data class Error(val failure: Failure) : ViewState()
        object Ready : ViewState()
    }

    class ViewModelFactory(
        private val apiKey: String,
        private val driverId: Int,
        private val timeZone: String
    ) : ViewModelProvider.Factory {
        /**
         * Accepts ActivityGraphViewModel or any supertype of it; any other class throws.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(ActivityGraphViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return ActivityGraphViewModel(apiKey, driverId, timeZone) as T
            }
            throw IllegalArgumentException("Unknown view model class")
        }
    }

    var styles: Styles? = null
        private set
    val repository = ActivityDataRepository()
    /**
     * Range ends are in seconds: toGroups multiplies the start by 1000 before passing it to
     * TimeZone.getOffset.
     */
    var startTime: Long = DateUtils.lastFourWeeksFrom()
        private set
    var endTime: Long = DateUtils.lastFourWeeksTo()
        private set
    /**
     * Each pair is an activity group and whether it is selected; the list is rebuilt with every
     * flag false after each successful fetch.
     */
    var groups: MutableList<Pair<ActivityData, Boolean>> = mutableListOf()
    /**
     * refresh fires after groups is replaced or a selection changes; it carries no data, so
     * observers read groups directly.
     */
    private val mutableRefresh = MutableLiveData<Unit>()
    val refresh: LiveData<Unit> = mutableRefresh
    private val mutableState = MutableLiveData<ViewState>(ViewState.Loading)
    val state: LiveData<ViewState> = mutableState
    private var fetchJob: Job? = null

    init {
        fetchActivityData()
    }

    private fun fetchActivityData() {
        mutableState.value = ViewState.Loading
        // The range start is taken now so a later range change doesn't mix into this request
        val from = startTime
        // Cancelling the previous job keeps a slow earlier response from overwriting state or
        // groups after a newer range has been requested.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            val response = repository.getActivityDataList(
                apiKey = apiKey,
                from = from,
                to = endTime,
                driverId = driverId,
                timeZone = timeZone
            )
            // failure is checked first, so a Response that carries both failure and data ends in
            // Error.
            when {
                response.failure != null -> mutableState.value = ViewState.Error(response.failure!!)
                response.data != null -> {
                    groups = toGroups(response.data!!, from)
                    // refresh is set before Ready, so refresh observers see the new groups before
                    // state turns Ready.
                    mutableRefresh.value = Unit
                    mutableState.value = ViewState.Ready
                }

                else -> {
                    mutableState.setValue(
                        ViewState.Error(
                            Failure(Failure.Kind.UNEXPECTED, "Unexpected error happened while receiving data")
                        )
                    )
                }
            }
        }
    }

    /**
     * Stores the response's styles and keeps the non-empty groups that start no earlier than from
     * minus the zone's offset at from. With a +2 hour zone, the offset is 7,200,000 ms, or 7,200
     * s. With from at 1,000,000, groups starting at 992,800 or later are kept. A negative offset
     * moves the bound later than from.
     */
    private fun toGroups(
        activitiesModel: ActivitiesModel,
        from: Long
    ): MutableList<Pair<ActivityData, Boolean>> {
        styles = activitiesModel.styles
        val result = mutableListOf<Pair<ActivityData, Boolean>>()
        val offset = TimeZone.getTimeZone(timeZone)
            .getOffset(from * 1000L)
            .toLong()
        val offsetInSec = TimeUnit.MILLISECONDS.toSeconds(offset)
        activitiesModel.data
            .filter { it.isEmpty().not() && it.group.start >= from - offsetInSec }
            .forEach { result.add(Pair(first = it, second = false)) }
        return result
    }

    fun setRange(startTime: Long, endTime: Long) {
        this.startTime = startTime
        this.endTime = endTime
        fetchActivityData()
    }

    /**
     * Pair is immutable, so the entry is replaced; position must be an index in groups, or the
     * list access throws.
     */
    fun setGroupSelected(position: Int, isSelected: Boolean) {
        groups[position] = Pair(first = groups[position].first, second = isSelected)
        mutableRefresh.value = Unit
    }

    /**
     * Gathers the violations of every group and keeps those whose comments.hashId matches. It then
     * sets the manager or driver comment on each in place, according to editableCommentOwner. Any
     * other role, or empty groups, changes nothing.
     */
    fun updateComment(hashId: String, comment: String?, editableCommentOwner: SenderRole) {
        if (groups.isNotEmpty()) {
            val violations = mutableListOf<Violation>().also { result ->
                groups.forEach {
                    result.addAll(it.first.violations)
                }
            }.filter {
                it.comments.hashId == hashId
            }

            for (violation in violations) {
                when (editableCommentOwner) {
                    SenderRole.MANAGER -> violation.comments.managerComment = comment
                    SenderRole.DRIVER -> violation.comments.driverComment = comment
                    else -> {}
                }
            }
        }
    }
}
