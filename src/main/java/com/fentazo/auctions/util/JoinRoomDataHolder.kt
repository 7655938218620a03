/*
 * Holds one JoinRoomResponse for the whole process: setData replaces it, passing null clears it,
 * and hasData reports whether one is held.
 */
package com.fentazo.auctions.util

import com.fentazo.auctions.svc.node.JoinRoomResponse

object JoinRoomDataHolder {
    private var joinRoomResponse: JoinRoomResponse? = null

    @JvmStatic
    fun getData(): JoinRoomResponse? {
        return joinRoomResponse
    }

    @JvmStatic
    fun hasData(): Boolean {
        return joinRoomResponse != null
    }

    @JvmStatic
    fun setData(joinRoomResponse: JoinRoomResponse?) {
        JoinRoomDataHolder.joinRoomResponse = joinRoomResponse
    }
}
