package com.fentazo.auctions.util

import java.io.IOException

object ScanCreditCardUtils {
    const val EXPIRY_MAX_FUTURE_YEARS = 15
    private const val FIFTEEN_CARD_NUMBER_LENGTH: Int = 15
    private const val SIXTEEN_CARD_NUMBER_LENGTH: Int = 16
    private const val SPACE_AFTER_FOUR_DIGITS: Int = 4
    private const val SPACE_AFTER_TEN_DIGITS: Int = 10
    /**
     * Reformat card number string into this format: XXXX XXXXXX XXXXX
     *
     * @param contents Card number as String, digits only; must be length 15
     * @return Card number as String, formatted with spaces
     */
    private fun formatFifteenString(contents: String): String {
        // Splits the number 4-6-5, for example "123456789012345" becomes "1234 567890 12345".
        // Input shorter than 10 characters throws.
        val firstSegment: String = contents.substring(0, SPACE_AFTER_FOUR_DIGITS)
        val secondSegment: String = contents.substring(SPACE_AFTER_FOUR_DIGITS, SPACE_AFTER_TEN_DIGITS)
        val thirdSegment: String = contents.substring(SPACE_AFTER_TEN_DIGITS)
        return "$firstSegment $secondSegment $thirdSegment" // NON-NLS
    }

    private fun formatSixteenString(contents: String): String {
        // Groups digits in fours, for example "1234567812345678" becomes "1234 5678 1234 5678". A
        // shorter final group is kept as is.
        return contents.chunked(SPACE_AFTER_FOUR_DIGITS).joinToString(" ") // NON-NLS
    }

    /**
     * Splits the digits-only card number by spaces according to the particular card type.
     *
     * @param cardNumber    Digits-only card number
     * @param type          Can be null
     * @return  Properly-formatted credit card number with spaces.
     */
    private fun formatString(
        cardNumber: String, type: CardType?): String {
        // The formatter is picked from the type's numberLength(), not from the actual string
        // length.
        val effectiveType: CardType = type ?: CardType.fromCardNumber(cardNumber)
        return when (effectiveType.numberLength()) {
            FIFTEEN_CARD_NUMBER_LENGTH -> formatFifteenString(cardNumber)
            SIXTEEN_CARD_NUMBER_LENGTH -> formatSixteenString(cardNumber)
            else -> cardNumber
        }
    }

    @JvmStatic
    fun getRedactedCardNumber(cardNumber: String?): String {
        // A null number yields "". Otherwise the full number is returned, spaced according to its
        // detected type.
        cardNumber?.let {
            val creditCardType = CardType.fromCardNumber(cardNumber)
            return formatString(cardNumber, creditCardType)
        }
        return ""
    }

    @Throws(IOException::class)
    fun getDigitsOnlyString(
        numString: String): String {
        // Char.isDigit also accepts non-ASCII digits. For example, "4111-1111" becomes "41111111".
        val digitsOnly = StringBuilder()
        var char: Char
        for (i in 0 until numString.length) {
            char = numString[i]
            if (char.isDigit()) {
                digitsOnly.append(char)
            }
        }
        return digitsOnly.toString()
    }
}
