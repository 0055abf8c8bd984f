/*
 * Lets the user pick a start and end day and returns them to the caller as epoch-second extras in
 * a result intent. The view model owns the two calendars, which are the shared state. Pickers
 * write into them, `applyDateRange` loads them from the incoming range, and `confirmSelection`
 * reads them back. Everything is wired in `onStart` and torn down in `onStop`.
 * `viewModel.handleIntent` is called only after all subscriptions exist, so anything
 * `viewModel.intent()` emits is seen by `parseDateRange`.
 */
package com.cyvavan.app.ui.filter.range

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.widget.DatePicker
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.tachocloud.app.R
import com.cyvavan.app.base.BaseActivity
import kotlinx.android.synthetic.main.activity_date_range_chooser.*
import app.android.util.addDisposableTo
import app.util2.DateUtils2
import util.toEpochSeconds
import viewmodel.RangeViewModel
import viewmodel.RangeViewModelFactory
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers

class RangeActivity : BaseActivity() {

    /**
     * Filled on every `onStart` and cleared on every `onStop`, so the click and intent
     * subscriptions only live while the activity is started.
     */
    private val disposables = CompositeDisposable()
    /**
     * Both the close button and background taps push into this subject, so its single subscriber
     * is the one place that cancels the screen.
     */
    private val closeSubject: PublishSubject<Any> = PublishSubject.create()

    /**
     * Created once and reused by every start dialog, routing the picked values to
     * `onStartDateSet`.
     */
    private val startDateListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth -> onStartDateSet(view, year, month, dayOfMonth) }

    private val endDateListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth -> onEndDateSet(view, year, month, dayOfMonth) }


    private lateinit var viewModel: RangeViewModel

    private lateinit var viewModelFactory: RangeViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_date_range_chooser)

        viewModelFactory = RangeViewModelFactory()

        viewModel = ViewModelProvider(this, viewModelFactory).get(RangeViewModel::class.java)
    }


    /**
     * Compares the two calendars in milliseconds. If start is later than end, the end label turns
     * into a vermillion warning and the screen stays open. Otherwise both values go back with
     * `RESULT_OK`. Picking the same day for both passes, because start is 00:00:00 and end is
     * 23:59:59 of that day.
     */
    private fun confirmSelection(it: Any?) {

        val startDate = viewModel.startCalendar().timeInMillis
        val endDate = viewModel.endCalendar().timeInMillis

        if (startDate > endDate) {
            this.tvEndDateLabel.text = getString(R.string.end_date_too_small)
            this.tvEndDateLabel.setTextColor(ContextCompat.getColor(this, R.color.vermillion))
        } else {

            val intent = Intent().apply {
                putExtra("start_date", toEpochSeconds(viewModel.startCalendar().timeInMillis))
                putExtra("end_date", toEpochSeconds(viewModel.endCalendar().timeInMillis))
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun onCloseChooserClicked() {
        closeSubject.onNext(Any())
    }

    private fun onBackgroundClicked() {
        closeSubject.onNext(Any())
    }


    private fun showEndDatePicker() {

        val dialog = DatePickerDialog(this, this.endDateListener,
                viewModel.endCalendar().get(Calendar.YEAR),
                viewModel.endCalendar().get(Calendar.MONTH),
                viewModel.endCalendar().get(Calendar.DAY_OF_MONTH))

        // Capping the picker at the current moment keeps future days out of the range.
        dialog.datePicker.maxDate = Date().time

        dialog.show()
    }

    private fun showStartDatePicker() {

        val dialog = DatePickerDialog(this, this.startDateListener,
                viewModel.startCalendar().get(Calendar.YEAR),
                viewModel.startCalendar().get(Calendar.MONTH),
                viewModel.startCalendar().get(Calendar.DAY_OF_MONTH))

        dialog.datePicker.maxDate = Date().time

        dialog.show()
    }

    /**
     * Moves the start calendar to UTC and zeroes the clock fields, so the start sits at the first
     * millisecond of the chosen day in UTC.
     */
    private fun onStartDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {

        viewModel.startCalendar().timeZone = TimeZone.getTimeZone("UTC")
        viewModel.startCalendar().set(Calendar.YEAR, year)
        viewModel.startCalendar().set(Calendar.MONTH, month)
        viewModel.startCalendar().set(Calendar.DAY_OF_MONTH, dayOfMonth)
        viewModel.startCalendar().set(Calendar.HOUR_OF_DAY, 0)
        viewModel.startCalendar().set(Calendar.MINUTE, 0)
        viewModel.startCalendar().set(Calendar.SECOND, 0)
        viewModel.startCalendar().set(Calendar.MILLISECOND, 0)

        tvStartDate.text = DateUtils2.formatDate(viewModel.startCalendar().time.time)


        // Keeps this activity's own launch intent in step with the pick, in seconds. `onStart`
        // hands this same intent to `handleIntent` again after a stop and start.
        intent.putExtra("start_date", viewModel.startCalendar().timeInMillis / 1000)
        // Clears any too-early warning left on the end label by `confirmSelection`, since the
        // range has changed.
        tvEndDateLabel.text = getString(R.string.end_date)
        tvEndDateLabel.setTextColor(ContextCompat.getColor(this, R.color.cool_grey))


    }

    private fun onEndDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {

        viewModel.endCalendar().timeZone = TimeZone.getTimeZone("UTC")
        viewModel.endCalendar().set(Calendar.YEAR, year)
        viewModel.endCalendar().set(Calendar.MONTH, month)
        viewModel.endCalendar().set(Calendar.DAY_OF_MONTH, dayOfMonth)
        // End time is 23:59:59.000 UTC, so the whole chosen end day falls inside the range.
        viewModel.endCalendar().set(Calendar.HOUR_OF_DAY, 23)
        viewModel.endCalendar().set(Calendar.MINUTE, 59)
        viewModel.endCalendar().set(Calendar.SECOND, 59)
        viewModel.endCalendar().set(Calendar.MILLISECOND, 0)


        tvEndDate.text = DateUtils2.formatDate(viewModel.endCalendar().time.time)

        intent.putExtra("end_date", viewModel.endCalendar().timeInMillis / 1000)

        tvEndDateLabel.text = getString(R.string.end_date)
        tvEndDateLabel.setTextColor(ContextCompat.getColor(this, R.color.cool_grey))
    }

    // The extras hold seconds; the calendars work in milliseconds.
    private fun parseDateRange(it: Intent): Pair<Long, Long> {
        // A missing extra reads as 0, which becomes the epoch start. A value of 1700000000 seconds
        // becomes 1700000000000 ms.
        val start_date: Long = it.getLongExtra("start_date", 0L) * 1000
        val end_date: Long = it.getLongExtra("end_date", 0L) * 1000

        return Pair(start_date, end_date)
    }

    private fun applyDateRange(it: Pair<Long, Long>) {

        val (start_date, end_date) = it

        // Sets the instants directly. The calendars keep whatever time zone they already have, so
        // the displayed day depends on it.
        viewModel.startCalendar().timeInMillis = start_date
        viewModel.endCalendar().timeInMillis = end_date


        tvStartDate.text = DateUtils2.formatDate(viewModel.startCalendar().timeInMillis)
        tvEndDate.text = DateUtils2.formatDate(viewModel.endCalendar().timeInMillis)
    }

    /**
     * Reached through `closeSubject` only, from the close button or the background.
     */
    private fun cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onStart() {
        super.onStart()

        // Emissions are converted from seconds to milliseconds on the main thread before touching
        // the calendars and text views.
        viewModel.intent()
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::parseDateRange)
                .subscribe(this::applyDateRange)
                .addDisposableTo(disposables)

        closeSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { cancelAndFinish() }
                .addDisposableTo(disposables)


        RxView.clicks(tvConfirm)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::confirmSelection)
                .addDisposableTo(disposables)


        RxView.clicks(tvCloseChooser)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onCloseChooserClicked() }
                .addDisposableTo(disposables)


        RxView.clicks(rlDateRangeChooser)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onBackgroundClicked() }
                .addDisposableTo(disposables)

        RxView.clicks(tvEndDate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showEndDatePicker() }
                .addDisposableTo(disposables)

        RxView.clicks(tvStartDate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showStartDatePicker() }
                .addDisposableTo(disposables)



        // Must stay after the subscriptions above, or an emission made during this call would have
        // no subscriber.
        viewModel.handleIntent(this.intent)

    }


    override fun onStop() {
        super.onStop()
        // `clear` rather than `dispose` leaves the composite usable, so the next `onStart` can add
        // new subscriptions to it.
        disposables.clear()
    }
}
