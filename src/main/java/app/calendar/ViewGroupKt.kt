package app.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Uses this group as parent so the layout's params resolve, without attaching by default.
 */
fun ViewGroup.inflate2(@LayoutRes layoutId: Int, attachedToRoot: Boolean = false) : View =
    LayoutInflater.from(context).inflate(layoutId, this, attachedToRoot)
