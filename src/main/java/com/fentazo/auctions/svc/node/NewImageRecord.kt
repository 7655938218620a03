/*
 * Holds a single nullable image_id string for an image record.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class NewImageRecord {
    @JvmField
    var image_id: String? = null
}
