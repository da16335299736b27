/*
 * Turns a permission request into the standard request-permissions intent and reads back a map
 * from each permission to whether it was granted. Before launching, getSynchronousResult checks
 * every requested permission. If all are already granted it answers at once with each mapped to
 * true. Otherwise it returns null, and the result arrives later through parseResult, which pairs
 * the returned permission and grant arrays into a map.
 */
package activity.result.contract;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import java.util.List;

import kotlin.Pair;

/**
 * An {@link ActivityResultContract} that prompts the user with a set of permissions.
 */
public final class PermissionsResultContract extends ActivityResultContract<String[],
        Map<String, Boolean>> {

    @Override
    public Intent createIntent(ComponentActivity context, String[] input) {
        // The permissions array travels under the same extra key that parseResult reads back from
        // the result intent.
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")//Activity Action: 弹出提示框让用户请求权限 的标准行为常量 Activity.requestPermissions().
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);//EXTRA_PERMISSIONS	用于询问权限的权限字符串数组。
    }

    @SuppressWarnings({"deprecation", "unchecked"})
    @Override
    public Map<String, Boolean> parseResult(Intent intent, int resultCode) {
        // Any result code other than RESULT_OK, such as a cancelled request, yields an empty map
        // rather than entries set to false.
        if (resultCode != Activity.RESULT_OK) return (Map) MapsKt.emptyMap();
        //EXTRA_PERMISSION_GRANT_RESULTS	权限结果的相关响应：PERMISSION_GRANTED 或者 PERMISSION_DENIED.
        if (intent == null) return (Map) MapsKt.emptyMap();
        String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (grantResults == null || permissions == null) return (Map) MapsKt.emptyMap();
        ArrayList<Boolean> resultValues = new ArrayList<>(grantResults.length);
        for (int grantResult : grantResults) {
            // Only PERMISSION_GRANTED maps to true; every other grant code becomes false.
            resultValues.add(grantResult == PackageManager.PERMISSION_GRANTED);
        }
        // 将权限与授权结果逐一配对
        List permissionList = ArraysKt.filterNotNull(permissions);
        Iterator permissionIterator = permissionList.iterator();
        Iterator resultIterator = resultValues.iterator();
        ArrayList pairs = new ArrayList<>(Math.min(CollectionsKt.collectionSizeOrDefault(permissionList, 10), CollectionsKt.collectionSizeOrDefault(resultValues, 10)));
        // Pairing stops at the shorter list. With permissions [A, B] and grant codes [GRANTED,
        // DENIED] the map is {A=true, B=false}, and a repeated permission name keeps the value of
        // its last pair.
        while (permissionIterator.hasNext() && resultIterator.hasNext()) {
            Object permission = permissionIterator.next();
            Object granted = resultIterator.next();
            pairs.add(new Pair(permission, granted));
        }
        return MapsKt.toMap(pairs);
    }

    @Override
    public Result<Map<String, Boolean>> getSynchronousResult(ComponentActivity context,
            String[] input) {
        // An empty request is answered at once with an empty map, so no activity is started.
        if (input.length == 0) return new Result<>((java.io.Serializable) MapsKt.emptyMap());
        boolean allGranted = true;
        for (String permission : input) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            int mapCapacity = MapsKt.mapCapacity(input.length);
            if (mapCapacity < 16) mapCapacity = 16;//初始容量至少为16
            // LinkedHashMap keeps the entries in the order the permissions were requested.
            LinkedHashMap<String, Boolean> output =
                    new LinkedHashMap<>(mapCapacity);
            for (String permission : input) {
                output.put(permission, true);
            }
            return new Result<>(output);
        }
        return null;//null = 不能被同步提供，只能通过 @parseResult 提供
    }
}
