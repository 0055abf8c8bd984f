/*
 * Lets the user switch one WTD day between three day types and sends that choice through the view
 * model before handing the edited day back to the caller. onStart wires the streams, then calls
 * submit with the launching intent. The resulting submittedItem triple fills item, itemPosition
 * and editedPosition, and item preselects a radio button. A radio change builds a new WTDDay,
 * stores it as editedItem and puts it on the activity's own intent. Save sends it through
 * loadDirective and finishes with RESULT_OK or RESULT_CANCELED. All subscriptions share one
 * CompositeDisposable that onStop clears.
 */
package com.cyvavan.app.ui.wtd.daily.editor

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.models.wtd.WTDDay
import app.directive.DirectiveViewModel
import app.directive.DirectiveViewModelFactory
import io.reactivex.rxkotlin.addTo
import app.android.util.putExtrasWithKeys
import app.util2.DependencyProvider
import kotlinx.android.synthetic.main.activity_wtd_editor.*
import app.preferences.UserPreferences
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxRadioGroup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class DayTypeEditorActivity : BaseActivity() {

    private val disposables = CompositeDisposable()
    /**
     * Taps on the background area and on the close button both feed this subject, so every cancel
     * path ends in the same RESULT_CANCELED and finish.
     */
    private val closeSubject = BehaviorSubject.create<Any>()
    /**
     * True hides editorLayout and shows editorProgressLayout; false restores the editor.
     */
    private val loadingSubject = BehaviorSubject.create<Boolean>()

    private lateinit var viewModelFactory: DirectiveViewModelFactory
    private lateinit var viewModel: DirectiveViewModel
    private lateinit var userPreferences: UserPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_wtd_editor)

        // Only read later for the "apiKey" string passed to loadDirective.
        userPreferences = App.instance.userPreferencesComponent.userPreferences

        viewModelFactory = DependencyProvider.provideActivityRepository()
        // ViewModelProviders returns the same DirectiveViewModel for this activity across
        // configuration changes, so its item and position streams survive a rotation.
        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(DirectiveViewModel::class.java)

        val loadingObserveDisposable = loadingSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isLoading ->
                if (isLoading) {
                    editorLayout.visibility = View.GONE

                    editorProgressLayout.visibility =
                        View.VISIBLE
                } else {
                    editorLayout.visibility = View.VISIBLE
                    editorProgressLayout.visibility = View.GONE
                }
            }

        loadingObserveDisposable.addTo(disposables)
    }

    override fun onPause() {
        super.onPause()
        // Zero animation resources suppress the transition when the activity leaves the
        // foreground.
        overridePendingTransition(0, 0)
    }

    override fun onStart() {
        super.onStart()

        // The first member is cast with as, so a submitted item that is not a WTDDay throws
        // ClassCastException here instead of reaching setItem.
        val bindIntentDisposable = viewModel.submittedItem
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { triple ->
                viewModel.setItem(triple.first as WTDDay)
                viewModel.setItemPosition(triple.second)
                viewModel.setEditedPosition(triple.third)
            }
        bindIntentDisposable.addTo(disposables)

        // Preselects the radio button matching the current day type; any id other than the three
        // known strings falls back to dayOffR.
        val preBindRadioDisposable = viewModel.item
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.dayTypeId }
            .map { typeId ->
                when (typeId) {
                    "idleDay" -> {
                        dayOffR
                    }
                    "holiday" -> {
                        holidayR
                    }
                    "sickDay" -> {
                        sickR
                    }
                    else -> {
                        dayOffR
                    }
                }
            }
            .subscribe { it.isChecked = true }

        preBindRadioDisposable.addTo(disposables)

        val clickAreaDisposable =
            RxView.clicks(rlEditor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    closeSubject.onNext(Any())
                }
        clickAreaDisposable.addTo(disposables)

        val closeClickDisposable = RxView.clicks(editorClose)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { closeSubject.onNext(Any()) }

        closeClickDisposable.addTo(disposables)

        val closeDisposable = closeSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                setResult(RESULT_CANCELED)
                finish()
            }

        closeDisposable.addTo(disposables)

        // skipInitialValue ignores the group's state at subscription time, so only later checked
        // changes reach the map. An unknown button id is treated as "idleDay".
        val mainDisposable = RxRadioGroup.checkedChanges(dayTypeRG).skipInitialValue()
            .map {

                when (it) {
                    R.id.dayOffR -> {
                        "idleDay"
                    }
                    R.id.holidayR -> {
                        "holiday"
                    }
                    R.id.sickR -> {
                        "sickDay"
                    }
                    else -> {
                        "idleDay"
                    }
                }
            }
            .switchMap { dayTypeId ->
                viewModel.item.map { day ->
                    when (dayTypeId) {
                        "idleDay" -> {
                            WTDDay(dayTypeId, day.dayId, day.localDayId, 0)
                        }
                        "holiday" -> {
                            WTDDay(
                                dayTypeId,
                                day.dayId,
                                day.localDayId,
                                28800
                            )
                        }
                        "sickDay" -> {
                            WTDDay(
                                dayTypeId,
                                day.dayId,
                                day.localDayId,
                                28800
                            )
                        }
                        else -> {
                            WTDDay(dayTypeId, day.dayId, day.localDayId, 0)
                        }
                    }
                }
            }
            .switchMap { day ->
                viewModel.itemPosition.map { position -> Pair(day, position) }
            }
            .flatMap { val day = it.first
                val position = it.second
                viewModel.editedPosition.map { driver ->
                    Triple(day, position, driver)
                }
            }
            .subscribe {
                // Stored as editedItem so the Save chain below can read the most recent choice.
                viewModel.setEditedItem(it.first)
                // Replaces the activity's own intent with the new day, its position and the
                // editedPosition value, passed together with three key names to putExtrasWithKeys.
                setIntent(
                    Intent().putExtrasWithKeys(
                        it.first,
                        it.second,
                        it.third,
                        "submitted_item",
                        "submitted_item_position",
                        "driver_id"
                    )
                )
            }

        mainDisposable.addTo(disposables)

        // Each Save click starts with a fresh Intent. The edited day goes under "edited_item" and
        // itemPosition under "edited_position". Each switchMap then waits for the next view-model
        // stream before the request starts.
        val disposableSaveEdited = RxView.clicks(editorSave)
            .observeOn(AndroidSchedulers.mainThread())
            .switchMap {
                val intent = Intent()
                viewModel.editedItem.map { day -> Pair(intent.putExtra("edited_item", day), day) }
            }
            .switchMap { (intent, day) ->
                viewModel.itemPosition.map { position ->
                    Pair(
                        intent.putExtra("edited_position", position),
                        day
                    )
                }
            }
            .switchMap { it ->
                val intent = it.first
                val day = it.second
                viewModel.editedPosition.map { driver ->
                    Triple(intent, day, driver)
                }
            }
            .subscribe {
                // Shows the progress layout at once on the click; doOnSubscribe below emits true
                // again when the request is actually subscribed.
                loadingSubject.onNext(true)

                val intent = it.first
                val day = it.second

                // Passes the editedPosition value, the stored API key (empty string when none is
                // saved), and the day's localDayId and dayTypeId. Work runs on the io scheduler
                // and results come back on the main thread.
                val updateDisposable = viewModel.loadDirective(
                    it.third,
                    userPreferences.getString("apiKey", ""),
                    day.localDayId,
                    day.dayTypeId
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate {
                        // doOnTerminate runs after both completion and error, so the editor layout
                        // is restored either way.
                        loadingSubject.onNext(false)
                    }
                    .doOnSubscribe {
                        loadingSubject.onNext(true)
                    }.subscribe({
                        // Only a completed loadDirective hands the edited item back; on error the
                        // caller gets RESULT_CANCELED and keeps the day as it was.
                        setResult(RESULT_OK, intent)
                        finish()
                    }, {
                        setResult(RESULT_CANCELED)
                        finish()
                    })

                // Kept in the shared container so onStop also cancels a request that is still
                // running.
                updateDisposable.addTo(disposables)
            }

        disposableSaveEdited.addTo(disposables)

        val intent = intent
        // Called after every subscription above is in place, so the submittedItem and item chains
        // are already listening when the view model handles the intent.
        viewModel.submit(intent)
    }

    override fun onStop() {
        super.onStop()
        // clear rather than dispose leaves the container usable, so the next onStart can add new
        // subscriptions to it.
        disposables.clear()
    }
}
