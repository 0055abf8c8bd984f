/*
 * Rebuilds the dialog's one required navigation argument, a Violation, from a Bundle. Implementing
 * NavArgs lets it be read as typed navigation arguments. fromBundle checks in turn that the key is
 * present, that Violation is Parcelable or Serializable, and that the stored value is non-null,
 * and it throws at the first check that fails.
 */
package app.ui.violationdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.cyvavan.app.models.activitygraph.Violation
import java.io.Serializable

data class ViolationDetailDialogArgs(val violation: Violation) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ViolationDetailDialogArgs {
            // The class loader is set before reading so a Parcelable Violation can be unmarshalled
            // from the bundle.
            bundle.setClassLoader(ViolationDetailDialogArgs::class.java.classLoader)
            if (!bundle.containsKey("violation")) {
                throw IllegalArgumentException("Required argument \"violation\" is missing and does not have an android:defaultValue")
            }
            // This tests the Violation class itself, not the stored value, so its result does not
            // depend on the bundle's contents.
            if (!Parcelable::class.java.isAssignableFrom(Violation::class.java)
                    && !Serializable::class.java.isAssignableFrom(Violation::class.java)) {
                throw UnsupportedOperationException(Violation::class.java.name
                        + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A key that maps to null reaches the elvis throw, while a value of another type fails
            // the cast with a ClassCastException.
            val violation = bundle.get("violation") as Violation?
                    ?: throw IllegalArgumentException("Argument \"violation\" is marked as non-null but was passed a null value.")
            return ViolationDetailDialogArgs(violation)
        }
    }
}
