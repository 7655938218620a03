package com.fentazo.auctions.svc.node

/**
 * A row of the either-or group lists: a group with its lots (GroupEntry) or a title (GroupHeader).
 */
interface Group
