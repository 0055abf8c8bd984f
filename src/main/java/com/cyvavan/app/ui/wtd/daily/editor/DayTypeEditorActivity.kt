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
import extensions.addTo
import extensions.putEditorExtras
import app.util2.DependencyProvider
import kotlinx.android.synthetic.main.activity_wtd_editor.*
import app.preferences.UserPreferences

class DayTypeEditorActivity : BaseActivity() {

    private val disposables = oc.a_2()
    private val closeSubject = id.a_2.Y<Any>()
    private val loadingSubject = id.a_2.Y<Boolean>()

    private lateinit var viewModelFactory: DirectiveViewModelFactory
    private lateinit var viewModel: DirectiveViewModel
    private lateinit var userPreferences: UserPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_wtd_editor)

        userPreferences = App.instance.userPreferencesComponent.userPreferences()

        viewModelFactory = DependencyProvider.provideDirectiveViewModelFactory()
        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(DirectiveViewModel::class.java)

        val loadingObserveDisposable = loadingSubject
            .F(nc.b_2.c())
            .M { isLoading ->
                if (isLoading) {
                    // Exactly one of the editor and the progress layout is visible at a time.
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
        // Zero resources suppress the window animation when the editor leaves the foreground.
        overridePendingTransition(0, 0)
    }

    override fun onStart() {
        super.onStart()

        val bindIntentDisposable = viewModel.submittedItem
            .F(nc.b_2.c())
            .M { triple ->
                viewModel.setItem(triple.first as WTDDay)
                viewModel.setItemPosition(triple.second)
                viewModel.setDriverId(triple.third)
            }
        bindIntentDisposable.addTo(disposables)

        val preBindRadioDisposable = viewModel.item
            .F(nc.b_2.c())
            .E { it.dayTypeId }
            .E { typeId ->
                when (typeId) {
                    "idleDay" -> {
                        // Unknown or unexpected type ids fall back to checking dayOffR, matching
                        // the "idleDay" fallback used when reading the radio group.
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
            .M { it.isChecked = true }

        preBindRadioDisposable.addTo(disposables)

        val clickAreaDisposable =
            w9.a_2.a(rlEditor)
                .F(nc.b_2.c())
                .M {
                    // Tapping the surrounding area closes the editor the same way as the close
                    // button.
                    closeSubject.a(Any())
                }
        clickAreaDisposable.addTo(disposables)

        val closeClickDisposable = w9.a_2.a(editorClose)
            .F(nc.b_2.c())
            .M { closeSubject.a(Any()) }

        closeClickDisposable.addTo(disposables)

        val closeDisposable = closeSubject
            .F(nc.b_2.c())
            .M {
                // Every close path reports RESULT_CANCELED, so no edit reaches the caller.
                setResult(RESULT_CANCELED)
                finish()
            }

        closeDisposable.addTo(disposables)

        val mainDisposable = x9.b_2.a(dayTypeRG).Y()
            .E {

                when (it) {
                    // These strings must stay identical to the ones matched when pre-checking the
                    // radio buttons, or a saved day will reopen as idle.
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
            .R { dayTypeId ->
                viewModel.item.E { day ->
                    when (dayTypeId) {
                        "idleDay" -> {
                            // Holiday and sick day carry 28800 in the last argument; idle day and
                            // any unrecognised type carry 0.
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
            .R { day ->
                viewModel.itemPosition.E { position -> Pair(day, position) }
            }
            .u { val day = it.first
                val position = it.second
                // The editedPosition value becomes the third element, which is later written under
                // "driver_id".
                viewModel.editedPosition.E { driver ->
                    Triple(day, position, driver)
                }
            }
            .M {
                viewModel.setEditedItem(it.first)
                // This replaces the activity's own intent, so the next onStart submits the edited
                // day, position and driver rather than the values it was launched with.
                setIntent(
                    Intent().putEditorExtras(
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

        val disposableSaveEdited = w9.a_2.a(editorSave)
            .F(nc.b_2.c())
            .R {
                val intent = Intent()
                // A fresh intent is built on each save tap, then "edited_position" is added to it
                // before it is returned.
                viewModel.editedItem.E { day -> Pair(intent.putExtra("edited_item", day), day) }
            }
            .R { (intent, day) ->
                viewModel.itemPosition.E { position ->
                    Pair(
                        intent.putExtra("edited_position", position),
                        day
                    )
                }
            }
            .R { it ->
                val intent = it.first
                val day = it.second
                viewModel.editedPosition.E { driver ->
                    Triple(intent, day, driver)
                }
            }
            .M {
                // Loading hides the editor until the request ends; the editor is shown again on
                // termination.
                loadingSubject.a(true)

                val intent = it.first
                val day = it.second

                // An absent API key is passed as an empty string rather than stopping the save.
                val updateDisposable = viewModel.loadDirective(
                    it.third,
                    userPreferences.getString("apiKey", ""),
                    day.localDayId,
                    day.dayTypeId
                )
                    .h(hd.a_2.b())
                    .e(nc.b_2.c())
                    .b {
                        loadingSubject.a(false)
                    }
                    .c {
                        loadingSubject.a(true)
                    }.f({
                        // Success and error both return RESULT_OK with the same intent, so the
                        // caller gets the edited item whether or not loadDirective completes.
                        setResult(RESULT_OK, intent)
                        finish()
                    }, {
                        setResult(RESULT_OK, intent)
                        finish()
                    })

                updateDisposable.addTo(disposables)
            }

        disposableSaveEdited.addTo(disposables)

        val intent = intent
        // Called last so every subscription above already exists when the intent reaches the view
        // model.
        viewModel.submit(intent)
    }

    override fun onStop() {
        super.onStop()
        disposables.e()
    }
}
