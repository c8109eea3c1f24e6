// Stand-in for OneSignal's INotificationReceivedEvent: the members that the app calls.
package com.onesignal.notifications;

import android.content.Context;

public interface INotificationReceivedEvent {

    Context getContext();

    INotification getNotification();

    /** Keeps the notification from being shown. */
    void preventDefault();
}
