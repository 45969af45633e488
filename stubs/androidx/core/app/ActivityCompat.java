package androidx.core.app;

import android.content.Context;

/** Stand-in for androidx.core's ActivityCompat (its jar is not served here): asks the context. */
public class ActivityCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
