/*
 * Binds one driver row: the name, an optional rating, a colored count badge for each of four
 * violation severities and a score change with a direction arrow. bind also subscribes to taps on
 * the whole row container and forwards them to the click subject, and onRecycled clears that
 * subscription so taps on a reused view stop reaching this row. All shown values come from the
 * constructor, so binding the same row twice gives the same result.
 */
package app.dashboard.items

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tachocloud.app.R
import com.cyvavan.app.models.dashboard.business.DueObjects
import v2.ListItem
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

/**
 * One driver's risk-score row with name, rating, score difference and a count for each violation
 * severity. driverId and name are public, so a listener receiving this row can read them.
 */
class RiskScoreItem (
        val name: String,
        val driverId: Int,
        private val rating: Int,
        private val diff: Int,
        private val data: List<DueObjects>,
        private val isProfile: Boolean,
        private val click: PublishSubject<RiskScoreItem>
) : ListItem {
    /**
     * Holds the row tap subscription made in bind; it is cleared rather than disposed, so the item
     * can be bound again.
     */
    private val disposables = CompositeDisposable()

    override fun onRecycled() {
        disposables.clear()
    }

    @SuppressLint("SetTextI18n")
    override fun bind(rootView: View) {
        rootView.findViewById<TextView>(R.id.name).text = name
        (RxView.clicks(rootView.findViewById<ConstraintLayout>(R.id.container))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::notifyClick)).addTo(disposables)

        // In profile mode the rating text is not written at all, so the view keeps whatever the
        // layout or an earlier bind put there.
        if (!isProfile) rootView.findViewById<TextView>(R.id.rating).text = rating.toString()

        // The colors and the grey background are looked up once and reused for every zero-count
        // badge.
        val coolGrey = ContextCompat.getColor(rootView.context, R.color.cool_grey)
        val white = ContextCompat.getColor(rootView.context, R.color.white)
        val greyRectangle = ContextCompat.getDrawable(rootView.context, R.drawable.grey_rectangle)
        // Only the keys mostSerious, verySerious, serious and minor are handled: other keys are
        // skipped, a missing key leaves its badge untouched, and a repeated key overwrites the
        // badge with the later value. A count of 0 gives grey text on the grey rectangle, and any
        // other count gives white text on that severity's colored rectangle; for example,
        // serious=3 shows a white 3 on orange.
        data.forEach{ item ->
            when (item.key) {
                "mostSerious" -> {
                    val mostSeriousView = rootView.findViewById<TextView>(R.id.mostSerious)
                    mostSeriousView.text = item.value.toString()
                    if (item.value == 0) {
                        mostSeriousView.setTextColor(coolGrey)
                        mostSeriousView.background = greyRectangle
                    } else {
                        mostSeriousView.setTextColor(white)
                        val drawable = ContextCompat.getDrawable(
                                rootView.context,
                                R.drawable.dark_red_rectangle
                        )
                        mostSeriousView.background = drawable
                    }
                }
                "verySerious" -> {
                    val verySeriousView = rootView.findViewById<TextView>(R.id.verySerious)
                    verySeriousView.text = item.value.toString()
                    if (item.value == 0) {
                        verySeriousView.setTextColor(coolGrey)
                        verySeriousView.background = greyRectangle
                    } else {
                        verySeriousView.setTextColor(white)
                        val drawable = ContextCompat.getDrawable(rootView.context, R.drawable.pumpkin_rectangle)
                        verySeriousView.background = drawable
                    }
                }
                "serious" -> {
                    val seriousView = rootView.findViewById<TextView>(R.id.serious)
                    seriousView.text = item.value.toString()
                    if (item.value == 0) {
                        seriousView.setTextColor(coolGrey)
                        seriousView.background = greyRectangle
                    } else {
                        seriousView.setTextColor(white)
                        val drawable = ContextCompat.getDrawable(rootView.context, R.drawable.orange_rectangle)
                        seriousView.background = drawable
                    }
                }
                "minor" -> {
                    val minorView = rootView.findViewById<TextView>(R.id.minor)
                    minorView.text = item.value.toString()
                    if (item.value == 0) {
                        minorView.setTextColor(coolGrey)
                        minorView.background = greyRectangle
                    } else {
                        minorView.setTextColor(white)
                        val drawable = ContextCompat.getDrawable(rootView.context, R.drawable.blue_rectangle)
                        minorView.background = drawable
                    }
                }
            }
        }

        // A positive diff gets an explicit plus sign and the red arrow, so 4 shows +4. Zero shows
        // 0 with the grey arrow. A negative diff already carries its minus sign from toString, so
        // -2 shows -2, and it gets the blue arrow.
        if (diff > 0) {
            rootView.findViewById<TextView>(R.id.score_dif).text = "+$diff"
            rootView.findViewById<ImageView>(R.id.icon_rating).setImageResource(R.drawable.ic_circle_arrow_red)
        } else if (diff == 0) {
            rootView.findViewById<TextView>(R.id.score_dif).text = diff.toString()
            rootView.findViewById<ImageView>(R.id.icon_rating).setImageResource(R.drawable.ic_circle_arrow_grey)
        } else {
            rootView.findViewById<TextView>(R.id.score_dif).text = diff.toString()
            rootView.findViewById<ImageView>(R.id.icon_rating).setImageResource(R.drawable.ic_circle_arrow_blue)
        }
    }

    /**
     * The tap event itself is ignored; the row emits itself.
     */
    private fun notifyClick(e: Any) {
        click.onNext(this)
    }

    override val layoutRes: Int get() {
        return R.layout.risk_score_item
    }
}
