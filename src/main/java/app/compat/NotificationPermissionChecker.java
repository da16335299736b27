/*
 * Reports whether this app may post notifications. The constructor fetches the NotificationManager
 * once. On API 24 and later, isNotificationsEnabled asks that manager directly; below that it asks
 * AppOpsManager through reflection and treats any reflective failure as enabled.
 */
package app.compat;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;

/**
 *
 * 判断通知权限是否被授权的辅助类（API 24 以下通过反射判断）
 */
public final class NotificationPermissionChecker {

    public static final class NotificationApi {
        /**
         * isNotificationsEnabled calls this only after its API 24 check.
         */
        public static boolean areNotificationsEnabled(NotificationManager notificationManager) {
            return notificationManager.areNotificationsEnabled();
        }

        @SuppressWarnings("unused")
        public static int getImportance(NotificationManager notificationManager) {
            return notificationManager.getImportance();
        }
    }

    //未用
    static {
        new HashSet<>();
    }

    public final Context context;
    public final NotificationManager notificationManager;

    /**
     * Instantiates {@link NotificationPermissionChecker} for checking whether notifications are enabled.
     *
     * @param context context used to obtain the notification service
     */
    public NotificationPermissionChecker(Context context) {
        this.context = context;
        notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }


    /**
     * Below API 24 this uses reflection on AppOpsManager and may not be future proof.
     * API 24 以下通过反射 AppOpsManager 判断，可能无法保证未来仍然有效
     * @return Whether notification is enabled.
     */
    //判断通知权限是否开启
    public final boolean isNotificationsEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//24 android 7.0
            return NotificationApi.areNotificationsEnabled(NotificationPermissionChecker.this.notificationManager);
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        // The package name and the uid from ApplicationInfo identify this app to the app-ops
        // check.
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            // The method is looked up by its exact parameter types (int, int, String). A platform
            // without that signature throws NoSuchMethodException and falls through to the default
            // below.
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", new Class[]{int.class, int.class, String.class});
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the object passed to get is ignored; the value is unboxed to
            // the op code.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; every other mode value returns false.
            return ((int) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException | RuntimeException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException ignored) {
        }
        // Reached only when a reflective step throws, so a query that cannot be answered reports
        // notifications as enabled.
        return true;
    }

}
