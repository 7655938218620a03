// Stand-in for the payment SDK (not rebuilt here): measures how long its steps take.
package com.stripe.android.core.utils;

import java.util.HashMap;
import java.util.Map;

public class DurationProvider {
    private final Map<String, Long> starts = new HashMap<>();

    public void start(String key) {
        starts.put(key, System.currentTimeMillis());
    }

    /** Milliseconds since start(key), or null when it was not started. */
    public Long end(String key) {
        Long start = starts.remove(key);
        return start == null ? null : System.currentTimeMillis() - start;
    }
}
