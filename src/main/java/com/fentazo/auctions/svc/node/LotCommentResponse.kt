/*
 * Server reply whose payload is one comment. It stays null until set.
 */
package com.fentazo.auctions.svc.node

import com.fentazo.auctions.adapter.comments.Comment

import kotlin.jvm.JvmField

class LotCommentResponse : GenericServerResponse() {
    @JvmField
    var response: Comment? = null
}
