/*
 * A ListItem for filter rows. bind shows the range, converted from seconds to milliseconds, in
 * tvFilterRange and subscribes the row's taps to the shared click subject, which then receives
 * this item; onRecycled clears those subscriptions.
 */
package filter

import android.view.View
import android.widget.TextView
import app.util2.DateUtils2
import com.jakewharton.rxbinding2.view.RxView
import com.tachocloud.app.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import v2.ListItem

/**
 * A row showing a filter's date range; a tap emits the item itself.
 */
class FilterableItem(
    val value: FilterValue,
    private val click: PublishSubject<FilterableItem>
) : ListItem {

    private val disposables = CompositeDisposable()

    override val layoutRes: Int
        get() = R.layout.filterable_item

    override fun bind(rootView: View) {
        rootView.findViewById<TextView>(R.id.tvFilterRange).text = DateUtils2.formatRange(
            TimeUnit.SECONDS.toMillis(value.range.first),
            TimeUnit.SECONDS.toMillis(value.range.second)
        )
        // Each bind adds to disposables, which only onRecycled clears, so the adapter must call
        // onRecycled for a recycled row.
        RxView.clicks(rootView)
            .subscribe { click.onNext(this) }
            .addTo(disposables)
    }

    override fun onRecycled() {
        disposables.clear()
    }
}
