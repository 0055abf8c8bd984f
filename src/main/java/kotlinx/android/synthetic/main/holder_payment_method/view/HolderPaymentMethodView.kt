// Hand-written stand-in for the kotlin-android-extensions accessors of layout holder_payment_method.
package kotlinx.android.synthetic.main.holder_payment_method.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.tachocloud.app.R

/**
 * Each getter walks this view's subtree with findViewById on every read, so bind code should call
 * them on the item's own root view.
 */
val View.rootLayout: LinearLayout
    get() = findViewById(R.id.rootLayout)

val View.addCardBtn: LinearLayout
    get() = findViewById(R.id.addCardBtn)

val View.cardImage: ImageView
    get() = findViewById(R.id.cardImage)

val View.cardName: TextView
    get() = findViewById(R.id.cardName)

val View.cardNumbers: TextView
    get() = findViewById(R.id.cardNumbers)

/**
 * switcher is an AppCompat SwitchCompat, so the view with this id must be that class.
 */
val View.switcher: SwitchCompat
    get() = findViewById(R.id.switcher)
