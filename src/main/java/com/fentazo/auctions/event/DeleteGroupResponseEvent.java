/*
 * Event holding a group id and name; only the id has a getter, and the name is read as a field.
 */
package com.fentazo.auctions.event;

public final class DeleteGroupResponseEvent {
    public String groupId;
    public String groupName;

    public DeleteGroupResponseEvent(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public final String getGroupId() {
        return groupId;
    }
}
