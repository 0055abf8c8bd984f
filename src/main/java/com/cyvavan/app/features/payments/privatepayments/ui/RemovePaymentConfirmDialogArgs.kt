/*
 * Holds the one required payment-method string for the removal dialog and converts it to and from
 * a Bundle or a SavedStateHandle under the key "paymentMethod". Both readers throw
 * IllegalArgumentException when the key is absent or maps to null, so every instance they return
 * holds a non-null string.
 */
package com.cyvavan.app.features.payments.privatepayments.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RemovePaymentConfirmDialogArgs(
  val paymentMethod: String
) : NavArgs {
  /**
   * Writes the same key that fromBundle reads, so a Bundle made here round-trips through
   * fromBundle unchanged.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("paymentMethod", this.paymentMethod)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("paymentMethod", this.paymentMethod)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RemovePaymentConfirmDialogArgs {
      // Sets the bundle's class loader to this class's own loader before any value is read from
      // it.
      bundle.classLoader = RemovePaymentConfirmDialogArgs::class.java.classLoader
      val __paymentMethod : String?
      if (bundle.containsKey("paymentMethod")) {
        __paymentMethod = bundle.getString("paymentMethod")
        // A key that is present but mapped to null is refused, just as an absent key is.
        if (__paymentMethod == null) {
          throw IllegalArgumentException("Argument \"paymentMethod\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"paymentMethod\" is missing and does not have an android:defaultValue")
      }
      return RemovePaymentConfirmDialogArgs(__paymentMethod)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RemovePaymentConfirmDialogArgs {
      val __paymentMethod : String?
      if (savedStateHandle.contains("paymentMethod")) {
        // The key must match the one toSavedStateHandle writes, or a round trip ends in the
        // missing-argument exception.
        __paymentMethod = savedStateHandle["paymentMethod"]
        if (__paymentMethod == null) {
          throw IllegalArgumentException("Argument \"paymentMethod\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"paymentMethod\" is missing and does not have an android:defaultValue")
      }
      return RemovePaymentConfirmDialogArgs(__paymentMethod)
    }
  }
}
