/*
 * Serializable holder for one comment's ids, text, timestamps and display name; every string field
 * starts null, and toString prints every field, quoting the string ones, so a missing value shows
 * as 'null'.
 */
package com.fentazo.auctions.adapter.comments

import java.io.Serializable

class Comment : Serializable {
    var row_id: String? = null
    var customer_id: String? = null
    var content: String? = null
    var created: String? = null
    var last_updated: String? = null
    var display_name: String? = null
    /**
     * Defaults to false, so a comment is treated as not editable unless this is set.
     */
    var is_editable = false

    override fun toString(): String {
        return "Comment{" +
                "row_id='" + row_id + '\'' +
                ", customer_id='" + customer_id + '\'' +
                ", content='" + content + '\'' +
                ", created='" + created + '\'' +
                ", last_updated='" + last_updated + '\'' +
                ", display_name='" + display_name + '\'' +
                ", is_editable=" + is_editable +
                '}'
    }
}
