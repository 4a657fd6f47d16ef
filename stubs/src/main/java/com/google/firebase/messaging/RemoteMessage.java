// Stand-in for Firebase messaging's RemoteMessage, built from a Bundle: the string entries are the data, except
// CLICK_ACTION, which makes the message carry a notification with that click action.
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    public static final String CLICK_ACTION = "notification.click_action";

    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            String value = bundle.getString(key);
            if (!key.equals(CLICK_ACTION) && value != null) data.put(key, value);
        }
        String clickAction = bundle.getString(CLICK_ACTION);
        notification = clickAction == null ? null : new Notification(clickAction);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static final class Notification {
        private final String clickAction;

        private Notification(String clickAction) {
            this.clickAction = clickAction;
        }

        public String getClickAction() {
            return clickAction;
        }
    }
}
