/*
 * Holds one shared instance and a static WeakHashMap returned by a().
 */
package androidx.work.impl.utils;

import java.util.WeakHashMap;

public final class w {

    public static final w a = new w();
    public static final WeakHashMap b = new WeakHashMap();


    public final WeakHashMap a() {
        return b;
    }
}
