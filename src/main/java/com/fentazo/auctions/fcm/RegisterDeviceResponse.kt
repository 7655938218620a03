package com.fentazo.auctions.fcm

import com.fentazo.auctions.svc.node.GenericServerResponse

/**
 * Answer to a device registration; only the error of GenericServerResponse is read.
 */
class RegisterDeviceResponse : GenericServerResponse()
