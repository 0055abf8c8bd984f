package kotlinx.android.synthetic.main.activity_customer_support

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R

/** Views of layout activity_customer_support, looked up by id. */
val Activity.recyclerView: RecyclerView
    get() = findViewById(R.id.recyclerView)
