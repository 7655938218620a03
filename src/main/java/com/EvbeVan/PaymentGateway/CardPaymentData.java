/*
 * Holds card details and renders them as URL-form fields for a payment request.
 */
package com.EvbeVan.PaymentGateway;

/*
 * 信用卡支付类
 * */
public class CardPaymentData extends PaymentData {
    /**
     * Start date and issue number begin null, so toFormString omits them unless they are set
     * later.
     */
    public CardPaymentData(String nCardNumber, String nCardExpiry, String nCVV) {
        this.cardNumber = nCardNumber;
        this.expiryDate = nCardExpiry;
        this.setCvv(nCVV);
        this.issueNumber = null;
        this.startDate = null;
    }

    @Override
    public String toFormString(boolean paramBoolean) {
        String str = "ccnumber=" + this.cardNumber;
        str = str + "&ccexp=" + this.expiryDate;
        // The CVV is added only when the flag is true and a CVV is set; for example
        // toFormString(false) gives just "ccnumber=...&ccexp=...".
        if (getCvv() != null && paramBoolean)
            str = str + "&cvv=" + getCvv();
        if (this.startDate != null)
            str = str + "&cc_start_date=" + this.startDate;
        if (this.issueNumber != null)
            str = str + "&cc_issue_number=" + this.issueNumber;
        return str;
    }

    //信用卡号码
    public String cardNumber;
    //失效日期
    public String expiryDate;
    public String startDate;
    public String issueNumber;
}
