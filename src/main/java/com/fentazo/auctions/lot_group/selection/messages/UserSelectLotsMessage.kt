/*
 * Builds an outgoing request that selects lots: a fixed type string plus a nested Message filled
 * through the setters. Each setter writes straight into that single Message, so calls can come in
 * any order and a later call replaces an earlier value.
 */
package com.fentazo.auctions.lot_group.selection.messages

import com.fentazo.auctions.svc.node.RTMessage

class UserSelectLotsMessage : RTMessage() {

    private var type: String = "lot-group-select-lots"
    /**
     * Created once with the object and never replaced; fields that no setter touches stay null or
     * false.
     */
    private val message: Message = Message()

    fun setAccessToken(accessToken: String?) {
        message.access_token = accessToken
    }

    fun setNotInterested(notInterested: Boolean) {
        message.not_interested = notInterested
    }

    fun setSubjectTo(subjectTo: Boolean) {
        message.subject_to = subjectTo
    }

    /**
     * Lots are sent as id strings, not as the detail entries the incoming messages carry.
     */
    fun setLotsIds(lotsIds: List<String>?) {
        message.lots = lotsIds
    }

    override fun toString(): String {
        return "UserSelectLotsMessage{" +
                "type='" + type + '\''.toString() +
                ", message=" + message +
                ", id='" + id + '\''.toString() +
                '}'.toString()
    }

    class Message {

        var lots: List<String>? = null
        var access_token: String? = null
        var not_interested: Boolean = false
        var subject_to: Boolean = false

        /**
         * access_token is left out, so printing the request does not show the token.
         */
        override fun toString(): String {
            return "Message{" +
                    "lots=" + lots +
                    ", not_interested=" + not_interested +
                    ", subject_to=" + subject_to +
                    '}'.toString()
        }
    }
}
