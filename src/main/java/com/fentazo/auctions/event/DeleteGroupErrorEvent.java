/*
 * ErrorEvent carrying a group id and a group name, both final; only the name has a getter.
 */
package com.fentazo.auctions.event;

public final class DeleteGroupErrorEvent extends ErrorEvent {
    public final String groupId;
    public final String groupName;

    public DeleteGroupErrorEvent(Throwable exception, String groupId, String groupName) {
        super(exception);
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public DeleteGroupErrorEvent(String groupId, String groupName) {
        // With no cause given, a fixed-message Throwable is created so ErrorEvent still receives
        // an exception.
        super(new Throwable("delete group error"));
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public final String getGroupName() {
        return groupName;
    }
}
