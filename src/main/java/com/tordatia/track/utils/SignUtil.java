/*
 * Fingerprints an installed package by MD5-hashing its first signing certificate and hex-encoding
 * the digest. Any lookup or digest exception gives the same empty string as an unsigned package,
 * so callers cannot tell the two cases apart.
 */
package com.tordatia.track.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class SignUtil {

    /** Lower-case hex MD5 of the package's first signing certificate; "" when there is none. */
    public static String getAppSignatureMD5(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, which prints as
                // "ff" instead of a sign-extended value. %02x pads 10 to "0a", so the 16-byte
                // digest always becomes 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
