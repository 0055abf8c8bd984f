/*
 * Header row whose only behavior is forwarding taps on its risk-score image to a shared subject.
 * Each bind adds one subscription to the composite, and onRecycled clears it.
 */
package app.dashboard.items

import android.view.View
import android.widget.ImageView
import com.tachocloud.app.R
import io.reactivex.rxkotlin.addTo
import v2.ListItem
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers

class RiskScoreHeaderItem(
    private val click: PublishSubject<RiskScoreHeaderItem>
) : ListItem {

    private val disposables = CompositeDisposable()

    override fun onRecycled() {
        disposables.clear()
    }

    override fun bind(rootView: View) {
        RxView.clicks(rootView.findViewById<ImageView>(R.id.ivRiskScore))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { click.onNext(this) }
            .addTo(disposables)
    }

    override val layoutRes: Int get() = R.layout.risk_score_header_holder
}
