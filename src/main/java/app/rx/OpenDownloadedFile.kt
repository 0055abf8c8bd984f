package app.rx

import android.content.Intent
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

/**
 * Hands a file from the app's storage to an app that can show it, through the app's FileProvider.
 * With no context attached, nothing happens.
 */
fun Fragment.openDownloadedFile(file: File) {
    val context = context ?: return
    val uri = FileProvider.getUriForFile(context, "com.tachocloud.app.provider", file)
    val view = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, context.contentResolver.getType(uri) ?: "application/octet-stream")
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    startActivity(Intent.createChooser(view, file.name))
}
