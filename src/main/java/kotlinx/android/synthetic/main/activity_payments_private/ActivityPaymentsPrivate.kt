package kotlinx.android.synthetic.main.activity_payments_private

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import com.tachocloud.app.R

/** Views of layout activity_payments_private, looked up by id. */
val Activity.toolbarPayments: Toolbar
    get() = findViewById(R.id.toolbarPayments)
