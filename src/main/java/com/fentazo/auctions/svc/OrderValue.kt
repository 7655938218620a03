package com.fentazo.auctions.svc

/**
 * Sort directions; toString gives the value sent as order, one direction per column of the
 * OrderByField it is paired with, joined with "+".
 */
enum class OrderValue(private val value: String) {
    ASC("asc"),
    DESC("desc"),
    ASC_ASC("asc+asc"),
    DESC_ASC("desc+asc"),
    ASC_ASC_ASC("asc+asc+asc"),
    DESC_DESC_ASC("desc+desc+asc");

    override fun toString(): String = value
}
