package app.dashboard.items

import android.view.View
import android.widget.TextView
import com.tachocloud.app.R
import v2.ListItem

class HeaderTitleHolder(
        private val title: String,
        private val subtitle: String?,
        private val button: String,
        private val click: id.b_2<Any>
) : ListItem {
    private val disposables = oc.a_2()

    override fun onRecycled() {
        disposables.e()
    }

    override fun bind(rootView: View) {
        rootView.findViewById<TextView>(R.id.title_text).text = title
        // A null subtitle uses GONE so it takes no space. Both branches set visibility because the
        // view may be rebound with a different subtitle.
        subtitle?.let {
            rootView.findViewById<TextView>(R.id.tvHeaderSubtitle).apply {
                text = it
                visibility = View.VISIBLE
            }
        } ?: run {
            rootView.findViewById<TextView>(R.id.tvHeaderSubtitle).visibility = View.GONE
        }

        rootView.findViewById<TextView>(R.id.button_show_driver_info).text = button

        oa.a_2.d(
                w9.a_2.a(rootView.findViewById<TextView>(R.id.button_show_driver_info))
                        .F(nc.b_2.c())
                        .M(this::notifyClick),
                disposables
        )
    }

    /**
     * The listener gets a new placeholder object, and neither the event nor this item is passed
     * on.
     */
    private fun notifyClick(e: Any) {
        click.a(Any())
    }

    override val layoutRes: Int get() {
        return R.layout.header_title_holder
    }
}
