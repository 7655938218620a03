/*
 * ErrorEvent with an optional int code; the one-argument constructor leaves code at the default 0,
 * which cannot be told apart from an explicit 0.
 */
package com.fentazo.auctions.event;

public final class ResendEmailFailureEvent extends ErrorEvent {

    public int code;

    public ResendEmailFailureEvent(Throwable exception) {
        super(exception);
    }

    public ResendEmailFailureEvent(Throwable exception, int code) {
        super(exception);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
