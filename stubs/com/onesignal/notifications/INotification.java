// Stand-in for OneSignal's notification (the SDK is served only as AARs that need AndroidX and Firebase classes
// not served here): the members that the app calls.
package com.onesignal.notifications;

public interface INotification {

    String getRawPayload();
}
