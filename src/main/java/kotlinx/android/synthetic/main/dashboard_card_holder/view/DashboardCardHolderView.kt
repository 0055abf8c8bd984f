// Hand-written stand-in for the kotlin-android-extensions accessors of layout dashboard_card_holder.
package kotlinx.android.synthetic.main.dashboard_card_holder.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.tachocloud.app.R

/**
 * Each read searches this view and its children with findViewById and caches nothing, so a holder
 * that binds often can keep the results.
 */
val View.title: TextView
    get() = findViewById(R.id.title)

val View.time: TextView
    get() = findViewById(R.id.time)

val View.max: TextView
    get() = findViewById(R.id.max)

/**
 * The view with this id must be a RoundCornerProgressBar, because the declared type fixes the
 * class the lookup returns.
 */
val View.progress_bar: RoundCornerProgressBar
    get() = findViewById(R.id.progress_bar)

val View.help_dialog: ImageView
    get() = findViewById(R.id.help_dialog)
