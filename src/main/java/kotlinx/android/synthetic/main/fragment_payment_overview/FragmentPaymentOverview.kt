// Hand-written stand-in for the kotlin-android-extensions accessors of layout fragment_payment_overview.
package kotlinx.android.synthetic.main.fragment_payment_overview

import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tachocloud.app.R

/**
 * Reads go through requireView(), which throws when the fragment's view does not exist. Use these
 * only while the view is alive, not in callbacks that may run after onDestroyView.
 */
val Fragment.payment_overview_container: FrameLayout
    get() = requireView().findViewById(R.id.payment_overview_container)

val Fragment.payments_swipe_refresh: SwipeRefreshLayout
    get() = requireView().findViewById(R.id.payments_swipe_refresh)

val Fragment.payments_recycler_view: RecyclerView
    get() = requireView().findViewById(R.id.payments_recycler_view)

/**
 * progress_bar is also declared on Activity and View in other packages; the receiver and the
 * import decide which one runs.
 */
val Fragment.progress_bar: ProgressBar
    get() = requireView().findViewById(R.id.progress_bar)
