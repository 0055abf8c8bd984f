package app.dashboard.items

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources2.ResourceIds
import app.util2.DateUtils2
import com.tachocloud.app.R
import com.cyvavan.app.models.dashboard.business.DriverLastUpload
import v2.ListItem

/**
 * Row for one driver's last upload: name, upload time and four violation counters, each styled by
 * whether its count is zero.
 */
class LastUploadHolder (val driverLastUpload: DriverLastUpload, val click : id.b_2<LastUploadHolder>) : ListItem {

    private val subscriptions = oc.a_2()

    private fun onRowClicked(it: Any)
    {
        // The row itself is passed back so the caller can read driverLastUpload.
        click.a(this)
    }

    override fun bind(itemView: View) {
        itemView.findViewById<TextView>(ResourceIds.userNameTv).text = driverLastUpload.name

        val disposable = w9.a_2.a(itemView.findViewById<ConstraintLayout>(ResourceIds.ConstraintLayout))
                .F(nc.b_2.c())
                .M( { onRowClicked(it) } )
        oa.a_2.d(disposable, subscriptions)

        // Colours and the grey drawable are resolved once per bind and reused in the branches
        // below.
        val coolGrey = androidx.core.content.ContextCompat.getColor(itemView.context, R.color.cool_grey)
        val white = androidx.core.content.ContextCompat.getColor(itemView.context, R.color.white)
        // The same greyBg instance is assigned to every zero counter bound here.
        val greyBg = androidx.core.content.ContextCompat.getDrawable(itemView.context, R.drawable.grey_rectangle)

        // With an empty map all four counters are reset to a grey "0", so a reused view shows no
        // earlier counts.
        if (!driverLastUpload.violations.isEmpty()) {
            // Only the keys "minor", "serious", "verySerious" and "mostSerious" are shown; other
            // keys are ignored. Non-zero counts are blue, orange, pumpkin and dark red
            // respectively.
            for(item in driverLastUpload.violations)
            {
                when (item.key)
                {
                    "minor" ->
                    {
                        itemView.findViewById<TextView>(ResourceIds.minorTv).text = item.value.toString()
                        // A zero value gets the same grey styling as the empty-map case below.
                        if (item.value == 0) {
                            itemView.findViewById<TextView>(ResourceIds.minorTv).setTextColor(coolGrey)
                            itemView.findViewById<TextView>(ResourceIds.minorTv).background = greyBg
                        } else {
                            itemView.findViewById<TextView>(ResourceIds.minorTv).setTextColor(white)
                            itemView.findViewById<TextView>(ResourceIds.minorTv).background = androidx.core.content.ContextCompat.getDrawable(itemView.context, R.drawable.blue_rectangle)
                        }
                    }

                    "verySerious" ->
                    {
                        itemView.findViewById<TextView>(ResourceIds.verySeriousTv).text = item.value.toString()
                        if (item.value == 0) {
                            itemView.findViewById<TextView>(ResourceIds.verySeriousTv).setTextColor(coolGrey)
                            itemView.findViewById<TextView>(ResourceIds.verySeriousTv).background = greyBg
                        } else {
                            itemView.findViewById<TextView>(ResourceIds.verySeriousTv).setTextColor(white)
                            itemView.findViewById<TextView>(ResourceIds.verySeriousTv).background = androidx.core.content.ContextCompat.getDrawable(itemView.context, R.drawable.pumpkin_rectangle)
                        }
                    }

                    "serious" ->
                    {
                        itemView.findViewById<TextView>(ResourceIds.seriousTv).text = item.value.toString()
                        if (item.value == 0) {
                            itemView.findViewById<TextView>(ResourceIds.seriousTv).setTextColor(coolGrey)
                            itemView.findViewById<TextView>(ResourceIds.seriousTv).background = greyBg
                        } else {
                            itemView.findViewById<TextView>(ResourceIds.seriousTv).setTextColor(white)
                            itemView.findViewById<TextView>(ResourceIds.seriousTv).background = androidx.core.content.ContextCompat.getDrawable(itemView.context, R.drawable.orange_rectangle)
                        }
                    }

                    "mostSerious" ->
                    {
                        itemView.findViewById<TextView>(ResourceIds.mostSeriousTv).text = item.value.toString()
                        if (item.value == 0) {
                            itemView.findViewById<TextView>(ResourceIds.mostSeriousTv).setTextColor(coolGrey)
                            itemView.findViewById<TextView>(ResourceIds.mostSeriousTv).background = greyBg
                        } else {
                            itemView.findViewById<TextView>(ResourceIds.mostSeriousTv).setTextColor(white)
                            itemView.findViewById<TextView>(ResourceIds.mostSeriousTv).background = androidx.core.content.ContextCompat.getDrawable(itemView.context, R.drawable.dark_red_rectangle)
                        }
                    }

                }
            }
        } else
        {
            itemView.findViewById<TextView>(ResourceIds.minorTv).setTextColor(coolGrey)
            itemView.findViewById<TextView>(ResourceIds.minorTv).background = greyBg
            itemView.findViewById<TextView>(ResourceIds.minorTv).text = "0"

            itemView.findViewById<TextView>(ResourceIds.seriousTv).setTextColor(coolGrey)
            itemView.findViewById<TextView>(ResourceIds.seriousTv).background = greyBg
            itemView.findViewById<TextView>(ResourceIds.seriousTv).text = "0"

            itemView.findViewById<TextView>(ResourceIds.verySeriousTv).setTextColor(coolGrey)
            itemView.findViewById<TextView>(ResourceIds.verySeriousTv).background = greyBg
            itemView.findViewById<TextView>(ResourceIds.verySeriousTv).text = "0"

            itemView.findViewById<TextView>(ResourceIds.mostSeriousTv).setTextColor(coolGrey)
            itemView.findViewById<TextView>(ResourceIds.mostSeriousTv).background = greyBg
            itemView.findViewById<TextView>(ResourceIds.mostSeriousTv).text = "0"
        }

        // lastUpload is in seconds; converting to Long first keeps the multiplication in Long,
        // where Int would overflow above 2,147,483 seconds. For example 90 becomes 90,000 ms.
        val timestamp = driverLastUpload.lastUpload.toLong()*1000
        itemView.findViewById<TextView>(ResourceIds.tvLU).text = DateUtils2.formatDate(timestamp)

    }

    override fun onRecycled() {

    }

    override val layoutRes: Int get() {
        return R.layout.last_upload_item
    }

}
