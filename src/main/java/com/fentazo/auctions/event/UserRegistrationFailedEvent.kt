/*
 * Error event adding nothing to ErrorEvent beyond its own distinct type.
 */
package com.fentazo.auctions.event

class UserRegistrationFailedEvent(throwable: Throwable?) : ErrorEvent(throwable)
