/*
 * Static checks against the package manager and application state. They test whether a package is
 * installed, whether a context still counts as alive, whether an intent resolves to an activity,
 * and whether MyApplication.instance.pendingCount is positive.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.prirenia.iimm.chat.MyApplication;

public class AppUtils {
    /**
     * A null or empty name returns false without querying. Any exception from getPackageInfo, such
     * as NameNotFoundException for an absent package, is logged and yields false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo;
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        }
        return true;
    }

    /**
     * An Activity is alive until it is finishing. A Service counts as alive when its own class
     * resolves as a service, which checks the manifest declaration rather than whether the service
     * is running; lookup errors give false. An Application is always alive, and null or any other
     * kind of context returns false.
     */
    public static boolean isActivityAlive(Context context) {
        boolean resolved;
        if (context != null) {
            if (context instanceof Activity) {
                return !((Activity) context).isFinishing();
            }
            if (context instanceof Service) {
                String name = ((Service) context).getClass().getName();
                boolean isServiceAlive = false;
                try {
                    Intent intent = new Intent();
                    intent.setClassName(context, name);
                    if (((Service) context).getPackageManager().resolveService(intent, 0) != null) {
                        resolved = true;
                    } else {
                        resolved = false;
                    }
                    isServiceAlive = resolved;
                } catch (Exception e) {
                }
                return isServiceAlive;
            } else if (context instanceof Application) {
                return true;
            }
        }
        return false;
    }

    /**
     * MATCH_DEFAULT_ONLY limits the query to activities that accept CATEGORY_DEFAULT, which are
     * the ones an implicit startActivity can launch.
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * Requires MyApplication.instance to be non-null when called.
     */
    public static boolean hasBalance() {
        if (MyApplication.instance.pendingCount > 0) {
            return true;
        }
        return false;
    }
}
