/*
 * Priority constants for job Params, with UI holding the largest value of the three.
 */
package com.fentazo.auctions.svc.job

object Priority {
    const val MIN = 0

    const val SYNC = 100

    const val UI = 1000
}
