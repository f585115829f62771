/*
 * Computes MD5 fingerprints of app signing certificates as lowercase hex strings. getMD5FromBytes
 * is the base the other methods build on. Several signatures are combined by joining their
 * per-certificate hex digests and hashing that text once more. getSignMD5ByCallingUid looks up a
 * caller's package through PackageManager and takes the single- or multi-signature path.
 */
package com.vivo.apf.server.hybrid.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.apf.server.hybrid.main.LogUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

    public static final String TAG = "Utils";

    /**
     * 获取字节数组的MD5
     */
    public static String getMD5FromBytes(byte[] b) {
        String bigInt = "";
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(b);
            // The digest is read as a positive 128-bit number and padded to 32 hex digits, so a
            // digest whose first byte is zero still gives 32 characters.
            bigInt = String.format("%1$032X", new BigInteger(1, m.digest()));
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e(TAG, "Md5 algorithm NOT found.", e);
        }
        // If MD5 is unavailable, the empty string is returned here.
        return bigInt.toLowerCase();
    }

    /**
     * 根据{@link Signature}[]获取应用签名的MD5，apk可能存在多签名
     */
    public static String getMD5FromSignatures(Signature[] signs) {
        // A null array returns null, while an empty array hashes the empty string.
        if (null == signs) {
            LogUtils.e(TAG, "getMD5FromSignatures signatures is empty.");
            return null;
        }
        int length = signs.length;
        String bigInt = "";
        for (int i = 0; i < length; i++) {
            // Each certificate's 32-character digest is appended in array order, so two signatures
            // give 64 characters that are hashed again, and a different order gives a different
            // result.
            bigInt += getMD5FromBytes(signs[i].toByteArray());
        }
        return getMD5FromBytes(bigInt.getBytes());
    }

    /**
     * 从String获取应用签名的MD5，apk可能存在多签名
     */
    public static String getMD5FromString(String appSign) {
        if (TextUtils.isEmpty(appSign)) {
            LogUtils.e(TAG, "getMD5FromString appSign is Empty");
            return null;
        }
        // Invalid Base64 makes Base64.decode throw IllegalArgumentException, which leaves this
        // method uncaught.
        byte[] sign = Base64.decode(appSign, Base64.DEFAULT);
        return getMD5FromBytes(sign);
    }

    /**
     * 从String[]获取应用签名的MD5，apk可能存在多签名
     */
    public static String getMD5FromStringArray(String[] signs) {
        if (signs == null || signs.length < 1) {
            LogUtils.e(TAG, "getMD5FromStringArray no signs");
            return null;
        } else if (signs.length > 1) {
            String bigInt = "";
            for (String sign : signs) {
                bigInt += sign;
            }
            // Joined strings are hashed once. This matches getMD5FromSignatures only when each
            // element is already a per-certificate lowercase hex digest.
            return getMD5FromBytes(bigInt.getBytes());
        }
        // A single element is returned as is, without hashing. It matches the single-signature
        // result of getSignMD5ByCallingUid only if it is already that digest.
        return signs[0];
    }

    /**
     * 根据callingUid获取应用签名的MD5，apk可能存在多签名
     */
    public static String getSignMD5ByCallingUid(Context context, int callingUid) {
        if (null == context) {
            LogUtils.e(TAG, "getSignMD5ByCallingUid context is null");
            return null;
        }
        PackageManager pm = context.getPackageManager();
        String[] packageNames = pm.getPackagesForUid(callingUid);
        if (null != packageNames && packageNames.length > 0) {
            try {
                // Only the first package listed for the uid is checked, so apps sharing a uid are
                // judged by that package's signatures.
                PackageInfo packageInfo = pm.getPackageInfo(packageNames[0], PackageManager.GET_SIGNATURES);
                // Without signatures the method logs and falls through to return null.
                if (null == packageInfo.signatures || packageInfo.signatures.length < 1) {
                    LogUtils.e(TAG, "HybridService get application source ChannelId null or length < 1");
                } else if (packageInfo.signatures.length > 1) {
                    // More than one certificate goes through the combined digest; a single one is
                    // hashed directly in the branch below.
                    return Utils.getMD5FromSignatures(packageInfo.signatures);
                } else {
                    return Utils.getMD5FromBytes(packageInfo.signatures[0].toByteArray());
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.e(TAG, "HybridService can not found package " + packageNames[0], e);
            }
        } else {
            LogUtils.e(TAG, "getSignMD5ByCallingUid find no package");
        }
        return null;
    }

}
