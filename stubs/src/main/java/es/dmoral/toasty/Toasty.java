// Stand-in for the Toasty library (not served by any registry): plain android.widget.Toast, no icon or styling.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public final class Toasty {
    private Toasty() {}

    public static Toast success(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    /** Global settings; these toasts draw no icon, so there is nothing to tint. */
    public static final class Config {
        private static final Config INSTANCE = new Config();

        private Config() {}

        public static Config getInstance() {
            return INSTANCE;
        }

        public Config tintIcon(boolean tintIcon) {
            return this;
        }
    }
}
