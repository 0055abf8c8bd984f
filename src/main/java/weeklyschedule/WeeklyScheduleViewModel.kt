/*
 * Holds the state of a paged, date-filtered list of work weeks and turns fetched weeks into
 * WeeklyTimeItem rows for the screen. loadWeeks fetches the first page from WtdApi or reuses the
 * cached list, and loadNextPage appends further pages. Each response advances dayOffset and
 * records canLoadMore and averageWindow. setDateRange clears the cache so the next loadWeeks
 * fetches again. updateWeekDays edits a cached week in place and carries its change into later
 * weeks' lookbehind totals, while subjects pass loading state, date-filter intents, activity
 * results and week-holder events between the screen and the items.
 */
package weeklyschedule

import android.content.Intent
import androidx.lifecycle.ViewModel
import app.api.WtdApi
import app.dashboard.items.WeeklyTimeItem
import app.util2.DateUtils
import com.cyvavan.app.models.wtd.WTDDay
import com.cyvavan.app.models.wtd.WTDWeek
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable

class WeeklyScheduleViewModel
constructor(
  private val directiveDao: WtdApi,
): ViewModel() {
    
    var startDate = DateUtils.lastFourWeeksFrom()
        private set
    var endDate = DateUtils.todayEod()
        private set
    // Day offset sent to getWtdWeeks; it grows by 7 after each response that reports more data,
    // and setDateRange sets it back to 0.
    private var dayOffset = 0
    
    var selectedIndex = 0
    // Divisor for each week's average; every response replaces it.
    private var averageWindow = 17
    
    // Cached weeks; null means nothing is loaded for the current range, which makes loadWeeks call
    // the API.
    private var weeks: MutableList<WTDWeek>? = null
    
    var page = 0
    
    var canLoadMore = true
        private set
    var busy = false
        private set
    
    private val filterResults = PublishSubject.create<Intent>()
    // A BehaviorSubject, so a late subscriber to loading() still gets the last loading state.
    private val loadingSubject = BehaviorSubject.create<Boolean>()
    private val weekHoldersSubject = PublishSubject.create<WeeklyTimeItem>()
    private val resultsSubject = PublishSubject.create<Triple<Int, Int, Intent?>>()
    
    fun setDateRange(
      startDate: Long,
      endDate: Long,
    ) {
        this.startDate = startDate
        this.endDate = endDate
        
        // Dropping the cache forces the next loadWeeks to call the API; page and averageWindow are
        // left as they are.
        this.weeks = null
        this.busy = false
        this.canLoadMore = true
        
        this.dayOffset = 0
    }
    
    fun observeSuccessfulResults(): Observable<Triple<Int, Int, Intent?>> {
        // Passes on only results with request code 23 and RESULT_OK; all others are dropped.
        return resultsSubject
          .filter { it.first == 23 && it.second == android.app.Activity.RESULT_OK }
    }
    
    fun postResults(results: Triple<Int, Int, Intent?>) {
        resultsSubject.onNext(results)
    }
    
    fun observeWeekHolders(): Observable<WeeklyTimeItem> {
        return weekHoldersSubject
    }
    
    fun loadWeeks(key: String): Observable<MutableList<WeeklyTimeItem>> {
        val weeks = this.weeks
        
        return if (weeks != null) {
            // Cached path: wraps the held weeks without an API call, and busy clears as soon as
            // the list is emitted.
            busy = true
            
            Observable.just(weeks)
              .doOnNext { busy = false }
              .doOnError { busy = false }
              .map { it.map { WeeklyTimeItem(it, weekHoldersSubject) } }
              .map { it.toMutableList() }
        } else {
            busy = true
            loadingSubject.onNext(true)
            
            directiveDao
              .getWtdWeeks(page, key, startDate,
            endDate, dayOffset, 7)
              .doOnNext {
                  // The response is destructured into weeks, the more-data flag and the averaging
                  // window.
                  val (weeks, canLoadMore, averageWindow) = it
                  
                  this.busy = false
                  this.weeks = weeks
                  this.canLoadMore = canLoadMore
                  
                  if (canLoadMore) {
                      dayOffset += 7
                  }
                  
                  this.averageWindow = averageWindow
                  
                  loadingSubject.onNext(false)
              }
              .doOnError {
                  busy = false
                  loadingSubject.onNext(false)
              }
              .map { it.first }
              .map { it.map { WeeklyTimeItem(it, weekHoldersSubject) } }
              .map { it.toMutableList() }
        }
    }
    
    fun loading(): Observable<Boolean> {
        return loadingSubject
    }
    
    fun observeDateFilter(): Observable<Pair<Long, Long>> {
        return filterResults
          .map {
              val startDate = it.getLongExtra("start_date", DateUtils.lastFourWeeksFrom())
              val endDate = it.getLongExtra("end_date", DateUtils.todayEod())
              
              Pair(startDate, endDate)
          }
    }
    
    fun submitDateFilter(filterResult: Intent) {
        filterResults.onNext(filterResult)
    }
    
    // Rewrites one cached week's days and totals, then shifts later weeks by the same change.
    // Example: an old working time of 10, new days summing to 14 and a lookbehind total of 100
    // give 100 - 10 + 14 = 104 and an average of 104 / averageWindow. The delta of 4 is then added
    // to each later week's total before that week's average is recomputed. Does nothing when no
    // weeks are cached, and position must be a valid index.
    fun updateWeekDays(days: List<WTDDay>, position: Int) {
        val weeks = weeks ?: return
        
        weeks[position].days = days
        
        val workingTime = days
          .sumOf { it.workingTime }
        
        val old = weeks[position].workingTime
        weeks[position].workingTime = workingTime
        
        val oldTotalLookbehindWorkingTime = weeks[position]
          .totalLookbehindWorkingTime
        
        val newTotalLookbehindWorkingTime =
          oldTotalLookbehindWorkingTime - old + workingTime
        
        weeks[position]
          .totalLookbehindWorkingTime = newTotalLookbehindWorkingTime
        
        weeks[position].averageWorkingTime = weeks[position]
          .totalLookbehindWorkingTime  / averageWindow
        
        val newWeeksWt =
          weeks[position].totalLookbehindWorkingTime - oldTotalLookbehindWorkingTime
        
        // Carry the change of the lookbehind total over to all following weeks
        for (i in position + 1 until weeks.size) {
            val totalLookbehindWorkingTime = weeks[i].totalLookbehindWorkingTime
            
            if (totalLookbehindWorkingTime >= newWeeksWt) {
                weeks[i].totalLookbehindWorkingTime = (
                    weeks[i].totalLookbehindWorkingTime + newWeeksWt
                )
            } else {
                val wt = weeks[i].totalLookbehindWorkingTime + newWeeksWt
                
                weeks[i].totalLookbehindWorkingTime = wt
            }
            
            weeks[i].averageWorkingTime = (
                weeks[i].totalLookbehindWorkingTime / averageWindow
            )
        }
    }
    
    // Unlike loadWeeks, this always calls the API; it appends the new page to the cache, or starts
    // the cache when it is empty.
    fun loadNextPage(key: String): Observable<MutableList<WeeklyTimeItem>> {
        busy = true
        
        return directiveDao
          .getWtdWeeks(page, key, startDate,
            endDate, dayOffset, 7)
          .doOnNext {
              val (weeks, canLoadMore, averageWindow) = it
              
              val w = this.weeks
              
              if (w != null)
                  w.addAll(weeks)
              else
                  this.weeks = weeks
              
              this.canLoadMore = canLoadMore
              
              if (canLoadMore) {
                  dayOffset += 7
              }
              
              this.averageWindow = averageWindow
              
              // The stream then maps to the property weeks, so subscribers receive the whole
              // accumulated list, not just this page.
              busy = false
          }
          .doOnError { busy = false }
          .map { weeks!! }
          .map { it.map { WeeklyTimeItem(it, weekHoldersSubject) } }
          .map { it.toMutableList() }
    }
    
    // Finds a row's week in the cache by equality and returns -1 when it is absent or nothing is
    // cached.
    fun indexOfWeek(weeklyScheduleWeekHolder: WeeklyTimeItem): Int {
        val weeks = weeks
        
        if (weeks != null) {
            weeks.forEachIndexed { i, weeklyScheduleAdapter ->
                if (weeklyScheduleWeekHolder.week == weeklyScheduleAdapter) {
                    return i
                }
            }
        }
        
        return -1
    }
}
