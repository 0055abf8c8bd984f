package viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.Calendar

/**
 * The range picker's start and end days, kept across re-creation, and its start intent.
 */
class RangeViewModel : ViewModel() {

    private val start: Calendar = Calendar.getInstance()
    private val end: Calendar = Calendar.getInstance()
    private val intents = PublishSubject.create<Intent>()

    fun startCalendar(): Calendar = start

    fun endCalendar(): Calendar = end

    fun intent(): Observable<Intent> = intents

    fun handleIntent(intent: Intent) {
        intents.onNext(intent)
    }
}
