/*
 * Orders strings so that text that is not a number sorts before numbers, text compares with text
 * alphabetically, and numbers compare by float value.
 */
package com.fentazo.auctions.util

import java.util.Comparator

class ComparatorStringWithNumbers : Comparator<String> {
    override fun compare(string1: String, string2: String): Int {
        val string1Number = string1.toFloatOrNull()
        val string2Number = string2.toFloatOrNull()

        return if (string1Number == null && string2Number == null) {
            string1.compareTo(string2)
        } else when {
            string1Number == null -> -1
            string2Number == null -> 1
            else -> string1Number.compareTo(string2Number)
        }
    }
}
