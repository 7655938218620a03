package com.fentazo.auctions.util;

import com.fentazo.auctions.svc.node.GroupEntry;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Suggests the name of a new either-or group: the first of A, B, ... Z, AA, AB, ... that no
 * existing group has.
 */
public class GroupNameHelper {

    private List<GroupEntry> groupEntries;

    public void setGroupEntries(List<GroupEntry> groupEntries) {
        this.groupEntries = groupEntries;
    }

    public String getName() {
        Set<String> taken = new HashSet<>();
        if (groupEntries != null) {
            for (GroupEntry entry : groupEntries) {
                if (entry != null && entry.getName() != null) {
                    taken.add(entry.getName());
                }
            }
        }
        for (int i = 0; ; i++) {
            String name = letters(i);
            if (!taken.contains(name)) {
                return name;
            }
        }
    }

    /**
     * 0 gives A, 25 gives Z, 26 gives AA.
     */
    private static String letters(int index) {
        StringBuilder name = new StringBuilder();
        int n = index + 1;
        while (n > 0) {
            n--;
            name.insert(0, (char) ('A' + n % 26));
            n /= 26;
        }
        return name.toString();
    }
}
