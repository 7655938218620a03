/*
 * Immutable value whose three ids are set once in the constructor and only read through getters.
 * The two-argument constructor delegates with an icon id of 0. The ids are stored as given and are
 * not checked here.
 */
package com.fentazo.auctions.ui.widget;

/**
 * Icon, message and explanation that an empty list shows. An icon id of 0 shows no icon.
 */
public class EmptyResultsInfo {

    private final int messageTextResId;
    private final int explanationTextResId;
    private final int indicatorImageResId;

    public EmptyResultsInfo(int messageTextResId, int explanationTextResId) {
        this(messageTextResId, explanationTextResId, 0);
    }

    public EmptyResultsInfo(int messageTextResId, int explanationTextResId, int indicatorImageResId) {
        this.messageTextResId = messageTextResId;
        this.explanationTextResId = explanationTextResId;
        this.indicatorImageResId = indicatorImageResId;
    }

    public int getMessageTextResId() {
        return messageTextResId;
    }

    public int getExplanationTextResId() {
        return explanationTextResId;
    }

    public int getIndicatorImageResId() {
        return indicatorImageResId;
    }
}
