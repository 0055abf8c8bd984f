/*
 * Holds the one required ActivityData argument for the activity graph details screen and moves it
 * in and out of a Bundle or a SavedStateHandle under the key "activity_data". The two writers
 * store it as Parcelable when ActivityData implements Parcelable, otherwise as Serializable, and
 * throw UnsupportedOperationException if it is neither. The two readers check in a fixed order:
 * key present, then type supported, then value non-null. So a value written by toBundle or
 * toSavedStateHandle reads back through the matching from-method.
 */
package com.cyvavan.app.features.dashboard.demo.driver.ui.activitygraph.graphdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.cyvavan.app.models.activitygraph.activity.ActivityData
import java.io.Serializable

data class DemoActivityGraphDetailsFragmentArgs(
    val activityData: ActivityData
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type that implements both is always
        // stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ActivityData::class.java)) {
            result.putParcelable("activity_data", this.activityData as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(ActivityData::class.java)) {
                throw UnsupportedOperationException(ActivityData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putSerializable("activity_data", this.activityData as Serializable)
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ActivityData::class.java)) {
            // The handle keeps the object under the same key the Bundle path uses, so both readers
            // look up "activity_data".
            result.set("activity_data", this.activityData as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(ActivityData::class.java)) {
                throw UnsupportedOperationException(ActivityData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.set("activity_data", this.activityData as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DemoActivityGraphDetailsFragmentArgs {
            val activityData: ActivityData?
            bundle.setClassLoader(DemoActivityGraphDetailsFragmentArgs::class.java.classLoader)
            // An absent key and a stored null fail with different messages: the absent key is
            // rejected here, while a key holding null passes this check and is rejected after the
            // read.
            if (!bundle.containsKey("activity_data")) {
                throw IllegalArgumentException("Required argument \"activity_data\" is missing and does not have an android:defaultValue")
            } else if (Parcelable::class.java.isAssignableFrom(ActivityData::class.java) || Serializable::class.java.isAssignableFrom(ActivityData::class.java)) {
                // The untyped value is cast to ActivityData?, so a value of another type stored
                // under this key throws ClassCastException here instead of the
                // IllegalArgumentException below.
                activityData = bundle.get("activity_data") as ActivityData?
                if (activityData == null) {
                    throw IllegalArgumentException("Argument \"activity_data\" is marked as non-null but was passed a null value.")
                } else {
                    return DemoActivityGraphDetailsFragmentArgs(activityData)
                }
            } else {
                throw UnsupportedOperationException(ActivityData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DemoActivityGraphDetailsFragmentArgs {
            val activityData: ActivityData?
            if (!savedStateHandle.contains("activity_data")) {
                throw IllegalArgumentException("Required argument \"activity_data\" is missing and does not have an android:defaultValue")
            } else if (Parcelable::class.java.isAssignableFrom(ActivityData::class.java) || Serializable::class.java.isAssignableFrom(ActivityData::class.java)) {
                activityData = savedStateHandle.get<ActivityData>("activity_data")
                if (activityData == null) {
                    throw IllegalArgumentException("Argument \"activity_data\" is marked as non-null but was passed a null value")
                } else {
                    return DemoActivityGraphDetailsFragmentArgs(activityData)
                }
            } else {
                throw UnsupportedOperationException(ActivityData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }
}
