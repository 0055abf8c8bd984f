/*
 * Gathers stateless helpers: a filter for USB permission and attach/detach broadcasts, and
 * single-entry fragment argument setters. It also has intent builders for mail, sharing, the day
 * type editor and the card screen, toast shortcuts and small predicates. Each acts only on its
 * receiver and arguments.
 */
package app.android.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.tachocloud.app.R
import com.cyvavan.app.models.wtd.WTDDay
import com.cyvavan.app.ui.download.CardAttachActivity
import com.cyvavan.app.ui.wtd.daily.editor.DayTypeEditorActivity
import java.io.File
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

// USB permission result and card reader attach/detach broadcasts
val usbEventFilter = IntentFilter().apply {
    // A receiver registered with this filter gets the permission result only if the request
    // broadcasts this exact action string.
    addAction("com.cyvavan.app.USB_PERMISSION")
    addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED")
    addAction("android.hardware.usb.action.USB_DEVICE_DETACHED")
}

/**
 * Each of these three setters replaces the whole arguments Bundle, so chaining two of them keeps
 * only the last entry. The fragment is returned so the call can follow its construction.
 */
fun Fragment.addBooleanArgument(arguments: Pair<String, Boolean>): Fragment {
    val bundle = Bundle().apply {
        putBoolean(arguments.first, arguments.second)
    }
    this.arguments = bundle
    return this
}

fun Fragment.addStringArgument(arguments: Pair<String, String>): Fragment {
    val bundle = Bundle().apply {
        putString(arguments.first, arguments.second)
    }
    this.arguments = bundle
    return this
}

fun Fragment.addIntArgument(arguments: Pair<String, Int>): Fragment {
    val bundle = Bundle().apply {
        putInt(arguments.first, arguments.second)
    }
    this.arguments = bundle
    return this
}

fun Disposable.addDisposableTo(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}

fun ActionBar.showTitleWithBack(title: String) {
    setDisplayHomeAsUpEnabled(true)
    setDisplayShowHomeEnabled(true)
    setTitle(title)
}

/**
 * Returns true once a chooser is started and false when no app handles mailto:. Empty subject or
 * text are left out. Unlike IntentHelper.buildEmailIntent, the address travels in EXTRA_EMAIL and
 * the URI carries none.
 */
fun Context.sendEmail(email: String, subject: String = "", text: String = ""): Boolean {
    val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:") // only email apps should handle this

        putExtra(Intent.EXTRA_EMAIL, arrayOf(email))

        if (subject.isNotEmpty()) {
            putExtra(Intent.EXTRA_SUBJECT, subject)
        }

        if (text.isNotEmpty()) {
            putExtra(Intent.EXTRA_TEXT, text)
        }
    }

    if (emailIntent.resolveActivity(packageManager) != null) {
        startActivity(
            Intent.createChooser(
                emailIntent,
                getString(R.string.send_email_chooser_text)
            )
        )
        return true
    }

    return false
}

/**
 * The keys are bare literals, so whoever reads this intent must use the same spellings.
 */
fun Context.createDayTypeEditorIntent(item: WTDDay, position: Int, driverId: Int): Intent {
    val intent = Intent(this, DayTypeEditorActivity::class.java)
    intent.putExtra("submitted_item", item)
    intent.putExtra("submitted_item_position", position)
    intent.putExtra("driver_id", driverId)
    return intent
}

fun alwaysTrue() = true

fun isResultOk(result: Int) = result == Activity.RESULT_OK

/**
 * Translucent system bars exist from KitKat on.
 */
fun supportsTranslucentBars() = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT

/**
 * A missing file shows a toast and returns, and a fragment with no context does nothing.
 * getUriForFile throws IllegalArgumentException unless the authority matches a FileProvider
 * declared in the manifest whose paths cover the file. The grant flags let the receiving app open
 * the content URI.
 */
fun Fragment.shareFile(file: File) {
    if (!file.exists()) {
        showFragmentToastRes(R.string.driver_file_not_found, Toast.LENGTH_SHORT)
        return
    }

    val shareIntent = Intent(Intent.ACTION_SEND)
    context?.let {
        val uri = FileProvider.getUriForFile(
            it,
            "com.tachocloud.app.provider",
            file
        )
        shareIntent.type = "application/octet-stream"
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(shareIntent, getString(R.string.send_to)))
    }
}

fun Context.startKioskCardActivity() {
    val kiosk = Intent(this, CardAttachActivity::class.java)
    // Clears every activity in the task before starting the card screen, so back cannot reach
    // earlier screens. NEW_TASK also allows starting from a non-activity context.
    kiosk.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    kiosk.putExtra("isKiosk", true)
    startActivity(kiosk)
}

fun AppCompatActivity.showToast(res: String, duration: Int) {
    Toast.makeText(this, res, duration).show()
}

fun Fragment.showFragmentToastRes(res: Int, duration: Int) {
    Toast.makeText(this.context, res, duration).show()
}

fun Fragment.showFragmentToast(res: String, duration: Int) {
    Toast.makeText(this.context, res, duration).show()
}

/**
 * Returns the same intent so calls can be chained, and the caller chooses the keys.
 */
fun Intent.putExtrasWithKeys(
    parcelable: Parcelable,
    index: Int,
    driverId: Int,
    pKey: String,
    iKey: String,
    dKey: String
) = this.apply {
    putExtra(pKey, parcelable)
    putExtra(iKey, index)
    putExtra(dKey, driverId)
}
