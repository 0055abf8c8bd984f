package kotlinx.android.synthetic.main.activity_no_connection

import android.app.Activity
import android.widget.Button
import com.tachocloud.app.R

/** Views of layout activity_no_connection, looked up by id. */
val Activity.retry: Button
    get() = findViewById(R.id.retry)
