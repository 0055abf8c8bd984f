package extensions

import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment

/**
 * Gives the dialog's window the drawable as background, e.g. rounded corners. Does nothing before
 * the dialog exists.
 */
fun DialogFragment.setDialogBackground(@DrawableRes background: Int) {
    dialog?.window?.setBackgroundDrawableResource(background)
}
