/*
 * Supplies calendars through one lazily created Clock shared by the process; setting
 * calendarOverride on that instance makes every later calendarInstance call return a copy of the
 * fixed calendar instead of the current time.
 */
package com.fentazo.auctions.util

import java.util.Calendar

open class Clock {
    var calendarOverride: Calendar? = null

    private fun calendarInstance(): Calendar {
        // A clone is returned so callers cannot change the shared override.
        return if (calendarOverride != null) calendarOverride!!.clone() as Calendar else Calendar.getInstance()
    }

    companion object {
        private var instance: Clock? = null

        @JvmStatic
        val calendarInstance: Calendar?
            get() {
                val clock = getInstance()
                return clock?.calendarInstance()
            }

        fun getInstance(): Clock? {
            if (instance == null) {
                instance = Clock()
            }
            return instance
        }
    }
}
