/*
 * Declares an empty abstract base type for server response nodes, with no members of its own.
 */
package com.fentazo.auctions.svc.node;

public abstract class ServerResponseBase {
}
