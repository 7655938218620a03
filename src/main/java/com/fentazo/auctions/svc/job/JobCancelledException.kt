/*
 * Exception subclass with no message, distinguished only by its type.
 */
package com.fentazo.auctions.svc.job

class JobCancelledException : Exception()
