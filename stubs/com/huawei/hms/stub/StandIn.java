package com.huawei.hms.stub;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in helper, not part of the HMS SDK: what the stand-ins in stubs/ share. Their answers
 * arrive later on the main thread, as the SDK's do, and their signatures are made from the data.
 */
public final class StandIn {
    /** The error code an ad request without an ad unit id fails with. */
    public static final int INVALID_REQUEST = 1;

    private StandIn() {}

    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Base64 of the SHA-256 of the text. */
    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
