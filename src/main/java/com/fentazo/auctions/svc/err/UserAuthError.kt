/*
 * IOException subclass with no message or cause, so callers can tell it apart only by its type.
 */
package com.fentazo.auctions.svc.err

import java.io.IOException

class UserAuthError : IOException()
