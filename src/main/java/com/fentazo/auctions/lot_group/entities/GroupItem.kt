/*
 * An ItemEntry subtype that declares no members of its own.
 */
package com.fentazo.auctions.lot_group.entities

import com.fentazo.auctions.svc.node.ItemEntry

class GroupItem : ItemEntry() {
}
