package com.fentazo.auctions.svc.node

/**
 * Immutable pair of a value string and a currency code. toString prints both quoted, for example
 * CurrencyValue{value='5', currency_code='USD'}.
 */
class CurrencyValue(
        val value: String?,
        val currency_code: String?
) {

    override fun toString(): String {
        return "CurrencyValue{" +
                "value='" + value + '\'' +
                ", currency_code='" + currency_code + '\'' +
                '}'
    }

}
