package app.dashboard.items

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.resources2.ResourceIds
import com.tachocloud.app.R
import v2.ListItem

class HeaderTitleSubtitleButtonHolder(val header: String, val title: String, val subtitle: String, val button: String, val click: id.b_2<Any>) : ListItem {

    private val subscriptions = oc.a_2()

    private fun onButtonClicked(it: Any?) {
        // The emitted value is ignored; click receives a new Any() carrying no data.
        click.a(Any())
    }

    override fun onRecycled() {
        // Called on recycle for the entries that bindView added to subscriptions.
        subscriptions.e()
    }

    override fun bind(itemView: View) {
        itemView.findViewById<TextView>(ResourceIds.headerTv).text = header
        itemView.findViewById<TextView>(ResourceIds.titleTv).text = title
        itemView.findViewById<TextView>(ResourceIds.subtitleTv).text = subtitle
        itemView.findViewById<Button>(ResourceIds.button).text = button

        // Each bind adds its result to subscriptions, paired with the e() call in onViewRecycled.
        val disposable = w9.a_2.a(itemView.findViewById<Button>(ResourceIds.button))
                .F(nc.b_2.c())
                .M {
                    onButtonClicked(it) }
        oa.a_2.d(disposable, subscriptions)
    }

    override val layoutRes: Int get() {
        return R.layout.header_title_subtitle_button_holder
    }

}
