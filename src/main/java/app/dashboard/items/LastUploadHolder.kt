/*
 * Shows one driver's last upload as a list row: the name, four violation-severity counters and the
 * upload time. Each counter's text, text colour and background are rewritten on every bind, so a
 * reused row carries nothing over from an earlier driver. Row clicks arrive through RxView on the
 * main thread and are forwarded by emitting this holder into the click subject, so subscribers
 * learn which driver row was tapped.
 */
package app.dashboard.items

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util2.DateUtils2
import com.tachocloud.app.R
import com.cyvavan.app.models.dashboard.business.DriverLastUpload
import com.cyvavan.app.models.dashboard.business.DueObjects
import v2.ListItem
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class LastUploadHolder (val driverLastUpload: DriverLastUpload, val click : PublishSubject<LastUploadHolder>) : ListItem {

    /**
     * Holds the row-click subscriptions made in bind; each bind adds one more.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * Ignores the click value and emits the holder itself, which gives subscribers access to
     * driverLastUpload.
     */
    private fun onRowClicked(it: Any)
    {
        click.onNext(this)
    }

    override fun bind(itemView: View) {
        itemView.findViewById<TextView>(R.id.userNameTv).text = driverLastUpload.name

        val disposable = RxView.clicks(itemView.findViewById<ConstraintLayout>(R.id.ConstraintLayout))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { onRowClicked(it) } )
        disposable.addTo(subscriptions)

        // The colours and the grey background are fetched once per bind and reused for every zero
        // counter; the coloured backgrounds for non-zero counts are fetched separately for each
        // counter.
        val coolGrey = androidx.core.content.ContextCompat.getColor(itemView.context, R.color.cool_grey)
        val white = androidx.core.content.ContextCompat.getColor(itemView.context, R.color.white)
        val greyBg = androidx.core.content.ContextCompat.getDrawable(itemView.context, R.drawable.grey_rectangle)

        // Any non-empty list goes through the loop, even one holding only unrecognised keys, which
        // then shows four grey zeros.
        if (!driverLastUpload.violations.isEmpty()) {
            // Only the keys "minor", "serious", "verySerious" and "mostSerious" are shown; other
            // keys are ignored. Non-zero counts are blue, orange, pumpkin and dark red
            // respectively. A key missing from the list counts as zero, so a reused view keeps no
            // earlier count.
            for(item in listOf("minor", "serious", "verySerious", "mostSerious").map { key -> driverLastUpload.violations.lastOrNull { it.key == key } ?: DueObjects(key, 0) })
            {
                // If a key appears more than once, lastOrNull keeps the final entry: with minor=2,
                // serious=4, minor=5 the row shows minor 5 and serious 4 in colour, and the other
                // two as grey 0. Every case sets the text first, then the colour and background
                // together.
                when (item.key)
                {
                    "minor" ->
                    {
                        itemView.findViewById<TextView>(R.id.minorTv).text = item.value.toString()
                        // Exactly zero selects the grey style; any other value, negatives
                        // included, takes the coloured style.
                        if (item.value == 0) {
                            itemView.findViewById<TextView>(R.id.minorTv).setTextColor(coolGrey)
                            itemView.findViewById<TextView>(R.id.minorTv).background = greyBg
                        } else {
                            itemView.findViewById<TextView>(R.id.minorTv).setTextColor(white)
                            itemView.findViewById<TextView>(R.id.minorTv).background = androidx.core.content.ContextCompat.getDrawable(itemView.context, R.drawable.blue_rectangle)
                        }
                    }

                    "verySerious" ->
                    {
                        itemView.findViewById<TextView>(R.id.verySeriousTv).text = item.value.toString()
                        if (item.value == 0) {
                            itemView.findViewById<TextView>(R.id.verySeriousTv).setTextColor(coolGrey)
                            itemView.findViewById<TextView>(R.id.verySeriousTv).background = greyBg
                        } else {
                            itemView.findViewById<TextView>(R.id.verySeriousTv).setTextColor(white)
                            itemView.findViewById<TextView>(R.id.verySeriousTv).background = androidx.core.content.ContextCompat.getDrawable(itemView.context, R.drawable.pumpkin_rectangle)
                        }
                    }

                    "serious" ->
                    {
                        itemView.findViewById<TextView>(R.id.seriousTv).text = item.value.toString()
                        if (item.value == 0) {
                            itemView.findViewById<TextView>(R.id.seriousTv).setTextColor(coolGrey)
                            itemView.findViewById<TextView>(R.id.seriousTv).background = greyBg
                        } else {
                            itemView.findViewById<TextView>(R.id.seriousTv).setTextColor(white)
                            itemView.findViewById<TextView>(R.id.seriousTv).background = androidx.core.content.ContextCompat.getDrawable(itemView.context, R.drawable.orange_rectangle)
                        }
                    }

                    "mostSerious" ->
                    {
                        itemView.findViewById<TextView>(R.id.mostSeriousTv).text = item.value.toString()
                        if (item.value == 0) {
                            itemView.findViewById<TextView>(R.id.mostSeriousTv).setTextColor(coolGrey)
                            itemView.findViewById<TextView>(R.id.mostSeriousTv).background = greyBg
                        } else {
                            itemView.findViewById<TextView>(R.id.mostSeriousTv).setTextColor(white)
                            itemView.findViewById<TextView>(R.id.mostSeriousTv).background = androidx.core.content.ContextCompat.getDrawable(itemView.context, R.drawable.dark_red_rectangle)
                        }
                    }

                }
            }
        } else
        {
            // With an empty list, all four counters are reset to "0" with grey text and
            // background.
            itemView.findViewById<TextView>(R.id.minorTv).setTextColor(coolGrey)
            itemView.findViewById<TextView>(R.id.minorTv).background = greyBg
            itemView.findViewById<TextView>(R.id.minorTv).text = "0"

            itemView.findViewById<TextView>(R.id.seriousTv).setTextColor(coolGrey)
            itemView.findViewById<TextView>(R.id.seriousTv).background = greyBg
            itemView.findViewById<TextView>(R.id.seriousTv).text = "0"

            itemView.findViewById<TextView>(R.id.verySeriousTv).setTextColor(coolGrey)
            itemView.findViewById<TextView>(R.id.verySeriousTv).background = greyBg
            itemView.findViewById<TextView>(R.id.verySeriousTv).text = "0"

            itemView.findViewById<TextView>(R.id.mostSeriousTv).setTextColor(coolGrey)
            itemView.findViewById<TextView>(R.id.mostSeriousTv).background = greyBg
            itemView.findViewById<TextView>(R.id.mostSeriousTv).text = "0"
        }

        // lastUpload is treated as seconds and multiplied by 1000 in Long arithmetic after toLong,
        // so 1_700_000_000 becomes 1_700_000_000_000 ms for formatDate without the overflow a
        // 32-bit Int product would hit.
        val timestamp = driverLastUpload.lastUpload.toLong()*1000
        itemView.findViewById<TextView>(R.id.tvLU).text = DateUtils2.formatDate(timestamp)

    }

    override fun onRecycled() {

    }

    override val layoutRes: Int get() {
        return R.layout.last_upload_item
    }

}
