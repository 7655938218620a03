/*
 * Plain min/max integer pair, both 0 by default, with no check that min <= max; toString gives,
 * for example, TakeBetween{min=1, max=5}.
 */
package com.fentazo.auctions.svc.node

class TakeBetween {
    @JvmField
    var min: Int = 0

    @JvmField
    var max: Int = 0

    override fun toString(): String {
        return "TakeBetween{" +
                "min=" + min +
                ", max=" + max +
                '}'
    }
}
