/*
 * Header row that shows a title, an optional subtitle and an action button, and reports button
 * taps through the click subject passed in. bind fills the views and subscribes to taps on the
 * button, and onRecycled drops that subscription so a reused view stops reaching this row.
 */
package app.dashboard.items

import android.view.View
import android.widget.TextView
import com.tachocloud.app.R
import v2.ListItem
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class HeaderTitleHolder(
        private val title: String,
        private val subtitle: String?,
        private val button: String,
        private val click: PublishSubject<Any>
) : ListItem {
    private val disposables = CompositeDisposable()

    override fun onRecycled() {
        disposables.clear()
    }

    override fun bind(rootView: View) {
        rootView.findViewById<TextView>(R.id.txtHeaderTitle).text = title
        // A null subtitle hides the view with GONE; both branches set visibility so a reused view
        // does not keep the state of an earlier bind.
        subtitle?.let {
            rootView.findViewById<TextView>(R.id.txtHeaderSubTitle).apply {
                text = it
                visibility = View.VISIBLE
            }
        } ?: run {
            rootView.findViewById<TextView>(R.id.txtHeaderSubTitle).visibility = View.GONE
        }

        rootView.findViewById<TextView>(R.id.btnHeaderAction).text = button

        (RxView.clicks(rootView.findViewById<TextView>(R.id.btnHeaderAction))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::notifyClick)).addTo(disposables)
    }

    /**
     * Emits a new plain object, so subscribers learn only that a tap happened, not which event it
     * was.
     */
    private fun notifyClick(e: Any) {
        click.onNext(Any())
    }

    override val layoutRes: Int get() {
        return R.layout.header_title_holder
    }
}
