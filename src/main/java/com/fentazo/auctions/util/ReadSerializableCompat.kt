/*
 * Reads a Serializable of type T: on API 33+ the typed overload, null on any exception; earlier, a
 * safe cast giving null on mismatch.
 */
package com.fentazo.auctions.util

import android.os.Build
import android.os.Parcel
import java.io.Serializable

inline fun <reified T : Serializable> Parcel.readSerializableCompat(): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        try {
            readSerializable(T::class.java.classLoader, T::class.java)
        } catch (e: Exception) {
            null
        }
    } else {
        readSerializable() as? T
    }
}
