/*
 * Reads and changes an app component's enabled state through the PackageManager. a reads the
 * stored state, b turns it into a yes/no with a fallback for the default state, and c uses both so
 * a component is written only when its effective state differs from the one requested.
 */
package androidx.work.impl.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.work.Logger;

public abstract class PackageManagerHelper {
    public static final String a = Logger.tagWithPrefix("PackageManagerHelper");

    /*
     * 获取组件当前的启用状态
     * */
    public static int a(Context context, String name) {
        return context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, name));
    }

    /*
     * 判断状态是否为启用, 默认状态时返回给定的默认值
     * */
    public static boolean b(int i, boolean z) {
        // No stored override, so the fallback z decides; any other state counts only if it is
        // ENABLED.
        if (i == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
            return z;
        }
        return i == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    /*
     * 对各个组件的enabled属性进行切换, 可开启或禁用各个组件
     * */
    public static void c(Context context, Class clazz, boolean enabled) {
        String disabledText = "disabled";
        try {
            int componentEnabledState = a(context, clazz.getName());
            // Default counts as disabled here: asking to disable a component still in its default
            // state is skipped.
            if (enabled == b(componentEnabledState, false)) {
                Logger.get().debug(a, "Skipping component enablement for " + clazz.getName());
                return;
            }

            // DONT_KILL_APP keeps the app process running during the change.
            context.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(context, clazz.getName()),
                    enabled ?
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                            :
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            Logger.get().debug(a, clazz.getName() + " " + ((enabled)
                    ? "enabled"
                    : disabledText));

        } catch (Exception e) {
            // Lookup or write failures are only logged at debug level, not rethrown to the caller.
            Logger.get().debug(a,
                    clazz.getName() + "could not be " + ((enabled)
                            ? "enabled"
                            : disabledText),
                    e);
        }
    }
}
