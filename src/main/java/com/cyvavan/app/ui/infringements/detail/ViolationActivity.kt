/*
 * Shows one violation passed in the launching intent and lets the user view, edit and submit a
 * comment on it. onCreate turns view events into a ViolationInput for ViolationViewModel, then
 * subscribes to each stream of the returned ViolationOutput on the main thread to update views,
 * show toasts or close. setEditMode is the single place that switches the comment field between
 * read-only and editable. Every subscription goes into one CompositeDisposable that is disposed in
 * onDestroy.
 */
package com.cyvavan.app.ui.infringements.detail

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding2.InitialValueObservable
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseActivity
import app.preferences.UserPreferences
import com.cyvavan.app.models.activity.Violations
import app.util2.DateUtils2
import io.reactivex.rxkotlin.addTo
import com.cyvavan.app.utils.applyColor
import com.cyvavan.app.utils.forSeverity
import extensions.isLollipopOrNewer
import app.android.util.showToast
import android.widget.Toast
import timber.log.Timber
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.activity_violation_detail.*
import java.util.concurrent.TimeUnit

class ViolationActivity : BaseActivity() {

    /**
     * Resolved on first use; it serves both the view-model factory and the time-zone lookup when
     * formatting the violation time.
     */
    private val component: UserPreferences by lazy {
        App.instance.userPreferencesComponent.userPreferences
    }

    private lateinit var viewModel: ViolationViewModel
    private lateinit var viewModelFactory: ViewModelFactory

    /**
     * Holds every output subscription so that onDestroy can end them all at once.
     */
    private val disposables = CompositeDisposable()

    // Emits when the toolbar home button is pressed
    private val closeSubject = PublishSubject.create<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_violation_detail)

        viewModelFactory = ViewModelFactory(component)

        viewModel = ViewModelProviders.of(this@ViolationActivity, viewModelFactory).get(ViolationViewModel::class.java)

        // The "violation" extra must be present, because RxJava 2's Observable.just rejects null.
        val start: Observable<Violations> = Observable.just(intent.getParcelableExtra("violation"))
        // Clicking the container and pressing the toolbar home button both feed the same close
        // stream.
        val closeEvent: Observable<Any> = Observable.merge(RxView.clicks(container_layout), closeSubject)
        // InitialValueObservable emits the field's current text as soon as it is subscribed, not
        // only on later edits.
        val comment: InitialValueObservable<CharSequence> = RxTextView.textChanges(etComment)
        val submit = RxView.clicks(icSubmit)
        val editClicks = RxView.clicks(icEdit)

        // The input is bound first because input() is read on the next line.
        viewModel.bindInput(ViolationInput(start, closeEvent, comment, submit, editClicks))

        // The cast throws if transform returns anything other than a ViolationOutput.
        with(viewModel.transform(viewModel.input()) as ViolationOutput) {
            // On Lollipop and newer, finishAfterTransition lets the exit transition play before
            // the activity closes.
            close.observeOn(mainThread()).subscribe {
                if (isLollipopOrNewer()) {
                    finishAfterTransition()
                } else {
                    finish()
                }
            }.addTo(disposables)
            violation.observeOn(mainThread()).subscribe { inf ->
                violation_time.text = DateUtils2.formatDateTime(TimeUnit.SECONDS.toMillis(inf.time.toLong()), component.getString("time_zone", ""))
                ic_violations.background = forSeverity(inf.severity, this@ViolationActivity)
                violation_title.text = inf.descriptions.minor
                violation_description.text = inf.descriptions.major
            }.addTo(disposables)
            // On success the field locks again; on failure it stays editable so the user can
            // retry.
            commented.observeOn(mainThread()).subscribe {
                if (it) {
                    showToast(getString(R.string.comment_success), Toast.LENGTH_SHORT)
                    setEditMode(false)
                } else {
                    showToast(getString(R.string.failed_to_add_comment), Toast.LENGTH_SHORT)
                }
            }.addTo(disposables)
            failed.observeOn(mainThread()).subscribe {
                Timber.d("Esmu te!")
                showToast(getString(R.string.failed_to_add_comment), Toast.LENGTH_SHORT)
            }.addTo(disposables)
            // setText also fires textChanges, so the loaded comment flows back into the comment
            // input stream.
            commentContent.observeOn(mainThread()).subscribe { etComment.setText(it) }.addTo(disposables)
            // An empty comment opens the field for editing, while an existing comment starts
            // read-only.
            isEmpty.observeOn(mainThread()).subscribe { isEmpty ->
                setEditMode(isEmpty)
            }.addTo(disposables)
            edit.observeOn(mainThread()).subscribe {
                setEditMode(true)
            }.addTo(disposables)
        }
    }

    /**
     * Swaps the edit and submit icons so only one is visible. It also enables or disables the
     * field and recolours its text.
     */
    private fun setEditMode(toEdit: Boolean) {
        if (toEdit) {
            etComment.isEnabled = toEdit
            icEdit.visibility = View.GONE
            icSubmit.visibility = View.VISIBLE

            etComment.run {
                // Puts the cursor after the last character so that typing appends to the existing
                // comment.
                setSelection(etComment.text.length)
                applyColor(ContextCompat.getColor(this@ViolationActivity, R.color.gunmetal))
            }
        } else {
            etComment.isEnabled = toEdit
            icEdit.visibility = View.VISIBLE
            icSubmit.visibility = View.GONE

            etComment.run {
                applyColor(ContextCompat.getColor(this@ViolationActivity, R.color.white))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops any late emission from touching views after the activity is
        // destroyed.
        disposables.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // Returning true consumes the home press; closing is left to the view model's close
            // stream.
            closeSubject.onNext(Any())
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
