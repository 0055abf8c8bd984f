/*
 * Carries the single required paymentMethod string for the subscription select screen. It converts
 * that value to and from a Bundle and a SavedStateHandle, both under the key "paymentMethod".
 * Reading back in either form throws IllegalArgumentException when the key is absent or its value
 * is null. As a result, every instance built this way holds a non-null payment method.
 */
package com.cyvavan.app.features.payments.privatepayments.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SubscriptionSelectFragmentArgs(
  val paymentMethod: String
) : NavArgs {
  @Suppress("CanBeVal", "LocalVariableName")
  fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putString("paymentMethod", this.paymentMethod)
    return __result
  }

  @Suppress("CanBeVal", "LocalVariableName")
  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    __result.set("paymentMethod", this.paymentMethod)
    return __result
  }
  companion object {
    @JvmStatic
    @Suppress("CanBeVal", "LocalVariableName")
    fun fromBundle(bundle: Bundle): SubscriptionSelectFragmentArgs {
      // The class loader is set before any read, so values in the bundle resolve against this
      // class's loader.
      bundle.setClassLoader(SubscriptionSelectFragmentArgs::class.java.classLoader)
      val __paymentMethod : String?
      if (bundle.containsKey("paymentMethod")) {
        __paymentMethod = bundle.getString("paymentMethod")
        // containsKey alone is not enough, because the key may be present but mapped to null.
        if (__paymentMethod == null) {
          throw IllegalArgumentException("Argument \"paymentMethod\" is marked as non-null but was passed a null value.")
        }
      } else {
        // No default exists, so a missing key is an error rather than a fallback value.
        throw IllegalArgumentException("Required argument \"paymentMethod\" is missing and does not have an android:defaultValue")
      }
      return SubscriptionSelectFragmentArgs(__paymentMethod)
    }

    @JvmStatic
    @Suppress("CanBeVal", "LocalVariableName")
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SubscriptionSelectFragmentArgs {
      val __paymentMethod : String?
      if (savedStateHandle.contains("paymentMethod")) {
        // The same two checks as fromBundle, applied to the handle without a class loader step.
        __paymentMethod = savedStateHandle["paymentMethod"]
        if (__paymentMethod == null) {
          throw IllegalArgumentException("Argument \"paymentMethod\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"paymentMethod\" is missing and does not have an android:defaultValue")
      }
      return SubscriptionSelectFragmentArgs(__paymentMethod)
    }
  }
}
