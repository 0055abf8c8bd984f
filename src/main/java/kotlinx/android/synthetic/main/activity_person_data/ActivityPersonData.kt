// Hand-written stand-in for the kotlin-android-extensions accessors of layout activity_person_data.
package kotlinx.android.synthetic.main.activity_person_data

import android.app.Activity
import com.google.android.material.appbar.MaterialToolbar
import com.tachocloud.app.R

val Activity.toolbarPersonData: MaterialToolbar
    get() = findViewById(R.id.toolbarPersonData)
