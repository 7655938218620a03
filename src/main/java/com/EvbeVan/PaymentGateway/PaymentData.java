/*
 * Abstract base for payment data: keeps the CVV and leaves form encoding to subclasses.
 */
package com.EvbeVan.PaymentGateway;

/*
 * 支付父类
 * */
public abstract class PaymentData {

    //cvv码
    public String cvv;


    public abstract String toFormString(boolean isTestTransaction);

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }
}
