/*
 * An abstract type with no members, so it holds no state or behavior of its own.
 */
package com.fentazo.auctions.lot_group.entities;

public abstract class LotGroupEntity {}
