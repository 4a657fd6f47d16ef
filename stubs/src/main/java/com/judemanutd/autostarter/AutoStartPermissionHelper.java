// Stand-in for the AutoStarter library (not served by any registry): answers from the device maker alone.
package com.judemanutd.autostarter;

import android.content.Context;
import android.os.Build;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class AutoStartPermissionHelper {
    /** Makers whose systems add their own auto-start setting. */
    private static final List<String> MAKERS = Arrays.asList(
            "xiaomi", "redmi", "poco", "huawei", "honor", "oppo", "realme", "vivo", "letv", "asus", "nokia", "oneplus");
    private static final AutoStartPermissionHelper INSTANCE = new AutoStartPermissionHelper();

    private AutoStartPermissionHelper() {}

    public static AutoStartPermissionHelper getInstance() {
        return INSTANCE;
    }

    public boolean isAutoStartPermissionAvailable(Context context) {
        return MAKERS.contains(Build.MANUFACTURER.toLowerCase(Locale.ROOT));
    }
}
