/*
 * Binds a card with a header, title, subtitle and one button, and turns button clicks into
 * emissions on the shared click subject.
 */
package app.dashboard.items

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.tachocloud.app.R
import v2.ListItem
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class HeaderTitleSubtitleButtonHolder(val header: String, val title: String, val subtitle: String, val button: String, val click: PublishSubject<Any>) : ListItem {

    /**
     * Collects the click subscriptions made in bind; onRecycled clears them so a recycled view
     * stops forwarding clicks, and clear rather than dispose keeps the container usable for the
     * next bind.
     */
    private val subscriptions = CompositeDisposable()

    private fun onButtonClicked(it: Any?) {
        click.onNext(Any())
    }

    override fun onRecycled() {
        subscriptions.clear()
    }

    override fun bind(itemView: View) {
        itemView.findViewById<TextView>(R.id.headerTv).text = header
        itemView.findViewById<TextView>(R.id.titleTv).text = title
        itemView.findViewById<TextView>(R.id.subtitleTv).text = subtitle
        itemView.findViewById<Button>(R.id.button).text = button

        // Each click is observed on the main thread and forwarded as a fresh Any, dropping the
        // click value.
        val disposable = RxView.clicks(itemView.findViewById<Button>(R.id.button))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onButtonClicked(it) }
        disposable.addTo(subscriptions)
    }

    override val layoutRes: Int get() {
        return R.layout.header_title_subtitle_button_holder
    }

}
