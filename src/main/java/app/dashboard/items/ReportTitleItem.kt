/*
 * Section header for the report list. The type string picks both a title and a colored circle
 * icon. Only "dueSoon" and "recentlyDownloaded" are matched; any other value falls through to the
 * overdue title and the red circle.
 */
package app.dashboard.items

import android.content.Context
import android.view.View
import com.tachocloud.app.R
import kotlinx.android.synthetic.main.report_title_item.view.*
import v2.ListItem

class ReportTitleItem(private val type: String) : ListItem {

    override fun bind(rootView: View) {
        with(rootView) {
            titleTxt.text = reportTitle(type, rootView.context)
            iconImg.setImageResource(reportIconRes(type))
        }
    }

    override fun onRecycled() = Unit

    override val layoutRes: Int get() = R.layout.report_title_item

    /**
     * Keeps the same branches as reportTitle, so each title is paired with its own circle color.
     */
    private fun reportIconRes(reportType: String) = when (reportType) {
        "dueSoon" -> R.drawable.orange_circle
        "recentlyDownloaded" -> R.drawable.azure_circle
        else -> R.drawable.red_circle
    }

    private fun reportTitle(reportType: String, ctx: Context) = when (reportType) {
        "dueSoon" -> ctx.getString(R.string.due_soon_download)
        "recentlyDownloaded" -> ctx.getString(R.string.recently_downloaded)
        else -> ctx.getString(R.string.overdue)
    }
}
