// Stand-in for the payment SDK (not rebuilt here): the card fields sent for a token.
package com.stripe.android.model;

public final class CardParams {
    private final String number;
    private final int expMonth;
    private final int expYear;
    private final String cvc;
    private final String name;
    private final Address address;

    public CardParams(String number, int expMonth, int expYear, String cvc, String name, Address address) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
        this.name = name;
        this.address = address;
    }

    public String getNumber() { return number; }
    public int getExpMonth() { return expMonth; }
    public int getExpYear() { return expYear; }
    public String getCvc() { return cvc; }
    public String getName() { return name; }
    public Address getAddress() { return address; }

    /** The id that the stand-in gives a card: prefix, last four digits, and expiry as MMYY. */
    public static String idFor(String prefix, String number, Integer expMonth, Integer expYear) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        String last4 = digits.length() > 4 ? digits.substring(digits.length() - 4) : digits;
        return String.format(java.util.Locale.US, "%s_%s_%02d%02d", prefix, last4,
                expMonth == null ? 0 : expMonth, expYear == null ? 0 : expYear % 100);
    }
}
