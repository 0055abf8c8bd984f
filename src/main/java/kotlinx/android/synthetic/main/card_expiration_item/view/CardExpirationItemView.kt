// Hand-written stand-in for the kotlin-android-extensions accessors of layout card_expiration_item.
package kotlinx.android.synthetic.main.card_expiration_item.view

import android.view.View
import android.widget.TextView
import com.tachocloud.app.R

val View.driverName: TextView
    get() = findViewById(R.id.driverName)

val View.daysLeft: TextView
    get() = findViewById(R.id.daysLeft)

val View.expirationDate: TextView
    get() = findViewById(R.id.expirationDate)
