/*
 * Shows a no-connection screen that finishes with RESULT_OK when retry is tapped. On back it
 * records RESULT_CANCELED and lets the default back handling close it. Back presses pass through a
 * relay that is subscribed in onStart, and onStop clears that subscription together with the
 * retry-click subscription.
 */
package com.cyvavan.app.ui.connection

import android.app.Activity
import android.os.Bundle
import android.view.View
import io.reactivex.rxkotlin.addTo
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxrelay2.BehaviorRelay
import com.tachocloud.app.R
import com.cyvavan.app.base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_no_connection.*

class NoConnectionActivity : BaseActivity() {

    private val backPressedSubject = BehaviorRelay.create<Any>()
    private val disposables = CompositeDisposable()

    override fun onBackPressed() {
        // The relay emits before super.onBackPressed, which performs the default back behavior of
        // finishing the activity.
        backPressedSubject.accept(Any())

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_no_connection)

        // Let the layout draw behind the status bar
        this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    override fun onStart() {
        super.onStart()

        // Tapping retry both sets the OK result and finishes the activity.
        RxView.clicks(retry)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::finishWithRetry)
                .addTo(disposables)

        backPressedSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setCanceled)
                .addTo(disposables)
    }

    override fun onStop() {
        super.onStop()

        // clear keeps the composite reusable for the next onStart.
        disposables.clear()
    }

    private fun finishWithRetry(click: Any) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    // This only records the result, because super.onBackPressed does the finishing.
    private fun setCanceled(click: Any) {
        setResult(Activity.RESULT_CANCELED)
    }
}
