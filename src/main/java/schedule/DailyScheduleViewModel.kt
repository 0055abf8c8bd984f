package schedule

import android.content.Intent
import androidx.lifecycle.ViewModel
import app.dashboard.items.WtdDayHolder
import com.cyvavan.app.models.wtd.WTDWeek
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * The days of one submitted working-time week: the screen hands in its intent, the week, title,
 * driver id and the week's position; the view model keeps the day rows, passes row clicks on as
 * edit requests and edit results back to the screen.
 */
class DailyScheduleViewModel : ViewModel() {

    private val intentSubject = PublishSubject.create<Intent>()
    private val titleSubject = BehaviorSubject.create<String>()
    private val itemsSubject = BehaviorSubject.create<List<WtdDayHolder>>()
    private val clickSubject = PublishSubject.create<WtdDayHolder>()
    private val resultSubject = PublishSubject.create<Triple<Int, Int, Intent?>>()
    private val driverIdSubject = BehaviorSubject.create<Int>()
    private val positionSubject = BehaviorSubject.create<Int>()

    private var items: MutableList<WtdDayHolder>? = null

    fun processIntent(intent: Intent) {
        intentSubject.onNext(intent)
    }

    fun intents(): Observable<Intent> = intentSubject

    /** The week's days become the rows; once set, the rows (with their edits) are kept. */
    fun setWeek(week: WTDWeek) {
        val rows = items ?: week.days.map { WtdDayHolder(it, clickSubject) }.toMutableList()
        items = rows
        itemsSubject.onNext(rows)
    }

    fun setTitle(title: String) {
        titleSubject.onNext(title)
    }

    fun setDriverId(driverId: Int) {
        driverIdSubject.onNext(driverId)
    }

    fun setSubmittedPosition(position: Int) {
        positionSubject.onNext(position)
    }

    /** Stores the rows as the screen shows them after an edit. */
    fun setItems(items: MutableList<WtdDayHolder>) {
        this.items = items
    }

    fun currentItems(): List<WtdDayHolder>? = items

    fun titles(): Observable<String> = titleSubject

    fun items(): Observable<List<WtdDayHolder>> = itemsSubject

    /** The subject the rows push their clicks into. */
    fun itemClicks(): PublishSubject<WtdDayHolder> = clickSubject

    fun itemEdits(): Observable<WtdDayHolder> = clickSubject

    /** The submitted week's position, once. */
    fun selectedPositions(): Observable<Int> = positionSubject.take(1)

    /** The driver id that the day editor gets, once. */
    fun dayEditPositions(): Observable<Int> = driverIdSubject.take(1)

    fun postActivityResult(result: Triple<Int, Int, Intent?>) {
        resultSubject.onNext(result)
    }

    fun results(): Observable<Triple<Int, Int, Intent?>> = resultSubject
}
