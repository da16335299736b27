/*
 * Returns the SHA-1 digest of an installed package's signing certificate. It returns null when the
 * package has anything other than exactly one signature, or when no SHA1 digest can be obtained;
 * an unknown package throws NameNotFoundException.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.google.android.gms.common.wrappers.Wrappers;

public final class SignatureDigest {
    @Deprecated
    public static byte[] getSignatureDigest(
            Context context, String packageName)
            throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo =
                Wrappers.packageManager(context).getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        if (packageInfo.signatures == null || packageInfo.signatures.length != 1) {
            return null;
        }

        MessageDigest md = null;
        // getInstance throws rather than returning null, so md stays null only if both attempts
        // threw NoSuchAlgorithmException.
        for (int i = 0; i < 2; i++) {
            try {
                md = MessageDigest.getInstance("SHA1");
                if (md != null) {
                    break;
                }
            } catch (NoSuchAlgorithmException ex) {
                //no-op...
            }
        }

        if (md == null) {
            return null;
        }

        byte[] rawCert = packageInfo.signatures[0].toByteArray();
        // The result is 20 bytes, the size of a SHA-1 digest.
        return md.digest(rawCert);
    }
}
