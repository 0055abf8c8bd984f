// Hand-written stand-in for the kotlin-android-extensions accessors of layout wtd_holder.
package kotlinx.android.synthetic.main.wtd_holder.view

import android.view.View
import android.widget.TextView
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.tachocloud.app.R

val View.timeTv: TextView
    get() = findViewById(R.id.timeTv)

val View.averageTimeTv: TextView
    get() = findViewById(R.id.averageTimeTv)

/**
 * progressBar must be a RoundCornerProgressBar in the layout, because the declared type fixes the
 * class the lookup returns.
 */
val View.progressBar: RoundCornerProgressBar
    get() = findViewById(R.id.progressBar)

/**
 * mark1Tv to mark3Tv are three separate lookups, and each one walks the view's subtree on every
 * read.
 */
val View.mark1Tv: TextView
    get() = findViewById(R.id.mark1Tv)

val View.mark2Tv: TextView
    get() = findViewById(R.id.mark2Tv)

val View.mark3Tv: TextView
    get() = findViewById(R.id.mark3Tv)
