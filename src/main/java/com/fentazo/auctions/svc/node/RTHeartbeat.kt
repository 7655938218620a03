package com.fentazo.auctions.svc.node

/**
 * class for parsing the heartbeat information
 */
class RTHeartbeat : RTMessage()
