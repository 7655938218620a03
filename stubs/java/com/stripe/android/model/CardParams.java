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

    /** The id that the stand-in gives a card: prefix, last four digits, expiry as MMYY, and the card's brand. */
    public static String idFor(String prefix, String number, Integer expMonth, Integer expYear) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        String last4 = digits.length() > 4 ? digits.substring(digits.length() - 4) : digits;
        return String.format(java.util.Locale.US, "%s_%s_%02d%02d_%s", prefix, last4,
                expMonth == null ? 0 : expMonth, expYear == null ? 0 : expYear % 100, brand(digits));
    }

    /** The card's brand, told from the number's first digits. */
    static String brand(String digits) {
        if (digits.startsWith("4")) return "Visa";
        if (digits.matches("(5[1-5]|2[2-7]).*")) return "MasterCard";
        if (digits.matches("3[47].*")) return "Amex";
        if (digits.matches("(6011|64[4-9]|65).*")) return "Discover";
        if (digits.startsWith("35")) return "JCB";
        if (digits.matches("3[0689].*")) return "Diners";
        if (digits.startsWith("62")) return "UnionPay";
        return "Unknown";
    }
}
