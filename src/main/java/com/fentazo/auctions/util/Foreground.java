/*
 * Keeps a count of started activities, fed by the lifecycle callbacks that get(Application)
 * registers, and calls listeners only when that count crosses zero: 0 to 1 means foreground, 1 to
 * 0 means background. Every other callback is ignored. Listeners sit behind weak references, and
 * cleared ones are dropped whenever removeListener or a notification walks the list. get() only
 * hands back the tracker, so get(Application) must run first.
 */
package com.fentazo.auctions.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Tells whether any activity of the app is started, and tells listeners when the app comes to the
 * foreground or goes to the background. Listeners are held weakly, so an activity that adds one is
 * not kept alive by it.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static Foreground sInstance;
    private static Application sApplication;

    private final List<WeakReference<Listener>> listeners = new ArrayList<>();
    private int startedActivities;

    /**
     * The first call with an application registers a tracker with it.
     */
    public static synchronized Foreground get(Application application) {
        // A different Application object gets a fresh tracker with a zero count and no listeners.
        if (sInstance == null || sApplication != application) {
            sInstance = new Foreground();
            sApplication = application;
            application.registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    /**
     * Null until get(Application) has run.
     */
    public static synchronized Foreground get() {
        return sInstance;
    }

    public boolean isForeground() {
        return startedActivities > 0;
    }

    public boolean isBackground() {
        return !isForeground();
    }

    public void addListener(Listener listener) {
        // Compares by identity, so adding the same listener twice keeps one entry.
        for (WeakReference<Listener> ref : listeners) {
            if (ref.get() == listener) {
                return;
            }
        }
        listeners.add(new WeakReference<>(listener));
    }

    public void removeListener(Listener listener) {
        // Walks backwards so that removing index i does not shift entries still to be visited;
        // cleared references are dropped on the way.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            Listener l = listeners.get(i).get();
            if (l == null || l == listener) {
                listeners.remove(i);
            }
        }
    }

    /**
     * Copies the live listeners before notifying, so a listener that adds or removes during a
     * callback does not change the list being iterated.
     */
    private List<Listener> liveListeners() {
        List<Listener> live = new ArrayList<>();
        for (int i = listeners.size() - 1; i >= 0; i--) {
            Listener l = listeners.get(i).get();
            if (l == null) {
                listeners.remove(i);
            } else {
                // Example: [a, cleared, b] is walked b, cleared, a; inserting at 0 gives [a, b],
                // which is registration order.
                live.add(0, l);
            }
        }
        return live;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: A starts (1, foreground), B starts (2), A stops (1), B stops (0, background).
        startedActivities++;
        if (startedActivities == 1) {
            for (Listener l : liveListeners()) {
                l.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Ignores a stop with no counted start, which keeps the count from going below zero.
        if (startedActivities > 0) {
            startedActivities--;
            if (startedActivities == 0) {
                for (Listener l : liveListeners()) {
                    l.onBecameBackground();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
