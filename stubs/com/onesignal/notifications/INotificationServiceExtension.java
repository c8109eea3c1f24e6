// Stand-in for OneSignal's INotificationServiceExtension: the app's hook on every received push.
package com.onesignal.notifications;

public interface INotificationServiceExtension {

    void onNotificationReceived(INotificationReceivedEvent event);
}
