/*
 * Group type that carries only a title, with no lots.
 */
package com.fentazo.auctions.svc.node

class GroupHeader(@JvmField var title: String?) : Group
