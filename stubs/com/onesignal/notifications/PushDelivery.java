// Stand-in for the OneSignal SDK's part when a push arrives: it hands the push to the extension that the
// manifest's meta-data names and, unless the extension prevents it, posts it as an Android notification.
package com.onesignal.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONObject;

public final class PushDelivery {

    private static final String EXTENSION_META_DATA = "com.onesignal.NotificationServiceExtension";
    private static final String CHANNEL_ID = "push";
    private static int nextNotificationId = 1;

    private PushDelivery() {}

    /** Answers whether the push was shown. */
    public static boolean deliver(Context context, String rawPayload) throws Exception {
        String extensionClass = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(EXTENSION_META_DATA);
        INotificationServiceExtension extension =
                (INotificationServiceExtension) Class.forName(extensionClass).getDeclaredConstructor().newInstance();
        boolean[] prevented = {false};
        extension.onNotificationReceived(new INotificationReceivedEvent() {
            public Context getContext() { return context; }
            public INotification getNotification() { return () -> rawPayload; }
            public void preventDefault() { prevented[0] = true; }
        });
        // Once prevented, a push is gone here; OneSignal's notification can still be shown later
        // with display().
        if (prevented[0]) {
            return false;
        }
        JSONObject payload = new JSONObject(rawPayload);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        // Only the title and alert are used, unlike OneSignal, which also applies the payload's
        // other fields, such as its buttons and image.
        manager.notify(nextNotificationId++, new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getResources().getIdentifier("ic_stat_onesignal_default", "drawable", context.getPackageName()))
                .setContentTitle(payload.optString("title"))
                .setContentText(payload.optString("alert"))
                .build());
        return true;
    }
}
