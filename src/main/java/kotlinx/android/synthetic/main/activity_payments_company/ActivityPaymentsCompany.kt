/*
 * Typed accessors for the company payments screen's message, button, progress bar and group,
 * looked up anew on each access.
 */
package kotlinx.android.synthetic.main.activity_payments_company

import android.app.Activity
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.tachocloud.app.R

/** Views of layout activity_payments_company, looked up by id. */
val Activity.tellCompanyText: TextView
    get() = findViewById(R.id.tellCompanyText)

val Activity.paymentButton: Button
    get() = findViewById(R.id.paymentButton)

val Activity.companyPaymentsProgressBar: ProgressBar
    get() = findViewById(R.id.companyPaymentsProgressBar)

/**
 * A ConstraintLayout Group applies its visibility to every view it references, so one call shows
 * or hides them together.
 */
val Activity.companyPaymentsGroup: Group
    get() = findViewById(R.id.companyPaymentsGroup)
