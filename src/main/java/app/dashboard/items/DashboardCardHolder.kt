/*
 * Binds one dashboard card from fixed constructor values: a title, a time value with its letters
 * shrunk, an optional max label, a progress bar and an info button. Each call to bind rewrites the
 * text, bar, margins and click handler, so a reused view keeps nothing from an earlier card. The
 * isDate flag decides whether the bar shows real progress or a plain full grey bar. The isPair
 * flag decides which side gets the wider margin.
 */
package app.dashboard.items

import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.util2.dpToPx
import com.tachocloud.app.R
import kotlinx.android.synthetic.main.dashboard_card_holder.view.*
import v2.ListItem

class DashboardCardHolder(
    private val title: String,
    private val time: CharSequence,
    private val max: String,
    private val progress: Float,
    private val maxProgress: Float,
    private val isPair: Boolean,
    private val isDate: Boolean,
    private val onInfoClickListener: () -> Unit
) : ListItem {

    // Shrinks every letter (unit marks such as h or m) to 40% of the text size
    private fun highlightLetters(formatable: CharSequence): SpannableString {
        // The spans go on a copy, so the caller's CharSequence is left unchanged.
        val spannableString = SpannableString(formatable)
        for (ind in formatable.indices) {
            if (!Character.isLetter(spannableString[ind])) continue
            // Each letter gets its own one-character span, so in "8h 30m" only h and m shrink and
            // the digits keep full size.
            spannableString.setSpan(RelativeSizeSpan(0.4f), ind, ind + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        return spannableString
    }

    override fun bind(rootView: View) {
        rootView.title.text = title
        rootView.time.text = highlightLetters(time)

        rootView.max.text = max
        // An empty max string hides the label completely instead of leaving a blank gap.
        rootView.max.visibility = if (max.isEmpty()) View.GONE else View.VISIBLE

        when {
            // A date card ignores progress and maxProgress and always draws a full bar, shown as 1
            // of 1 in light blue grey.
            isDate -> {
                rootView.progress_bar.apply {
                    progress = 1f
                    max = 1f
                    progressColor = ContextCompat.getColor(rootView.context, R.color.light_blue_grey)
                }
            }
            else -> {
                rootView.progress_bar.apply {
                    progress = this@DashboardCardHolder.progress
                    max = this@DashboardCardHolder.maxProgress

                    // Reaching the limit counts as over it: progress 9 with maxProgress 9 turns
                    // the bar tomato, while 8.5 stays main blue.
                    progressColor =
                        if (this@DashboardCardHolder.progress >= this@DashboardCardHolder.maxProgress) {
                            ContextCompat.getColor(rootView.context, R.color.tomato)
                        } else {
                            ContextCompat.getColor(rootView.context, R.color.main_blue)
                        }
                }
            }
        }
        // dpToPx turns 16 and 8 density-independent units into pixels for the current screen.
        val margin = 16.dpToPx()
        val margin2 = 8.dpToPx()

        // A paired card gets 16 on the left and 8 on the right, and the other card gets the mirror
        // image, so two cards side by side leave 8 + 8 between them.
        if (isPair) {
            // The -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and the top margin is
            // 16 in both cases.
            val layoutParams = ViewGroup.MarginLayoutParams(-1, -2).apply {
                setMargins(margin, margin, margin2, 0)
            }
            rootView.layoutParams = layoutParams
        } else {
            val layoutParams = ViewGroup.MarginLayoutParams(-1, -2).apply {
                setMargins(margin2, margin, margin, 0)
            }
            rootView.layoutParams = layoutParams
        }
        // The listener is set again on every bind, so a recycled view calls this card's callback
        // and not an earlier one's.
        rootView.help_dialog.setOnClickListener {
            onInfoClickListener()
        }
    }

    override fun onRecycled() {
    }

    override val layoutRes: Int get() = R.layout.dashboard_card_holder
}
