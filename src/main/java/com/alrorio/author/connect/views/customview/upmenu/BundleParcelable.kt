/*
 * Gives callers one call that reads a typed Parcelable from a Bundle on every API level.
 */
package com.alrorio.author.connect.views.customview.upmenu

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

/** Reads a Parcelable of type [T] from the bundle (typed lookup on API 33+, plain lookup below). */
inline fun <reified T : Parcelable> Bundle.getParcelableStub(key: String): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        getParcelable(key, T::class.java)
    } else {
        // The older lookup is cast with as?, so a stored value of another type comes back as null.
        @Suppress("DEPRECATION")
        getParcelable(key) as? T
    }
