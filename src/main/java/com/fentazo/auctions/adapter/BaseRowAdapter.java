/*
 * Empty abstract base type with no members.
 */
package com.fentazo.auctions.adapter;

public abstract class BaseRowAdapter
{
}
