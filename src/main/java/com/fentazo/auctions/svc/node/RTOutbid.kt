/*
 * Outbid message that reuses RTTimedBid unchanged and adds no fields.
 */
package com.fentazo.auctions.svc.node

class RTOutbid : RTTimedBid()
