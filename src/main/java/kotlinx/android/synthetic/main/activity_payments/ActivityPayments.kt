// Hand-written stand-in for the kotlin-android-extensions accessors of layout activity_payments,
// an alias of activity_change_subscription (res/values/layouts_payments.xml): the same views.
package kotlinx.android.synthetic.main.activity_payments

import android.app.Activity
import kotlinx.android.synthetic.main.activity_change_subscription.progressBar as listProgressBar
import kotlinx.android.synthetic.main.activity_change_subscription.recyclerView as listRecyclerView
import kotlinx.android.synthetic.main.activity_change_subscription.swipeRefresh as listSwipeRefresh

val Activity.progressBar get() = listProgressBar
val Activity.swipeRefresh get() = listSwipeRefresh
val Activity.recyclerView get() = listRecyclerView
