/*
 * Groups thin static wrappers that forward to Activity framework calls, split into nested classes
 * by the API level those calls belong to. It also holds a shared default constant and a readiness
 * callback interface. Each wrapper only delegates and adds no checks or state.
 */
package app.compat;

import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

@SuppressWarnings("WeakerAccess")
public final class ActivityCompatHelper extends androidx.core.content.ContextCompat {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public static final class ActivityCompatApi16 {

        public static void finishAffinity(Activity activity) {
            activity.finishAffinity();//结束此活动和同一任务的亲和子代
        }

        /**
         * The options bundle is passed through unchanged, and the result is delivered to the
         * activity's onActivityResult with this requestCode.
         */
        public static void startActivityForResultWithOptions(Activity activity, Intent intent, int requestCode,
                                                      Bundle options) {
            activity.startActivityForResult(intent, requestCode, options);
        }

        public static void startIntentSenderForResultCompat(Activity activity, IntentSender intent,
                                                     int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags,
                                                     Bundle options) throws IntentSender.SendIntentException {
            // Throws SendIntentException when the sender can no longer be used, so callers must
            // handle it.
            activity.startIntentSenderForResult(intent, requestCode,
                    fillInIntent, flagsMask, flagsValues, extraFlags, options);
        }
    }

    public static final class ActivityCompatApi23 {

        //检索信息，应用程序在之后应该显示解释为什么使用此权限的上下文 权限被拒绝
        public static boolean shouldShowRationale(Activity activity, String permission) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }

        //请求运行时权限
        public static void requestPermissionsCompat(Activity activity, String[] permissions,
                                             int requestCode) {
            // The grant outcome is delivered later to the activity's onRequestPermissionsResult
            // with the same requestCode.
            activity.requestPermissions(permissions, requestCode);
        }

        //通知共享元素已就绪
        public static void dispatchSharedElementsReady(Object sharedElementCallback) {
            ((SharedElementCallback.OnSharedElementsReadyListener) sharedElementCallback)
                    .onSharedElementsReady();
        }
    }

    //共享元素回调
    public interface SharedElementsReadyCallback {
        /**
         * Declared here for callers to implement; nothing in this class invokes it.
         */
        void notifyReady();
    }

}
