package com.fentazo.auctions.svc.node

import java.util.ArrayList

/**
 * Server response whose result_page holds CurrencyEntry items and starts as an empty list.
 */
class CurrencyResponse : GenericServerResponse() {
    var result_page: ArrayList<CurrencyEntry> = ArrayList()
}
