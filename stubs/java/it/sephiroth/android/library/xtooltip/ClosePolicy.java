// Replacement for the xtooltip library (not served) for running here: when a tooltip closes.
package it.sephiroth.android.library.xtooltip;

public class ClosePolicy {

    public static final int TOUCH_INSIDE = 1 << 1;
    public static final int TOUCH_OUTSIDE = 1 << 2;

    private final int policy;

    public ClosePolicy(int policy) {
        this.policy = policy;
    }

    public boolean inside() {
        return (policy & TOUCH_INSIDE) != 0;
    }

    public boolean outside() {
        return (policy & TOUCH_OUTSIDE) != 0;
    }
}
