/*
 * Exception without a message and outside the ServerException hierarchy, so ClientErrorWrapper
 * falls through to its unknown-error strings.
 */
package com.fentazo.auctions.svc.err

class ClientEmptyResultsException : Exception()
