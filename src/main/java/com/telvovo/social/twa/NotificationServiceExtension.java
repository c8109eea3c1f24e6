/*
 * Decides, for each incoming OneSignal notification, whether this package shows it or suppresses
 * it in favour of a sibling package. It first forwards the raw payload to the live MainActivity,
 * if there is one. It then reads a target package id from nested JSON in the payload and walks a
 * priority list to find the first installed package. Display is suppressed with preventDefault
 * when a higher-priority package is installed, or when this package leads and the target package
 * is installed too.
 */
package com.telvovo.social.twa;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.onesignal.notifications.INotificationReceivedEvent;
import com.onesignal.notifications.INotificationServiceExtension;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationServiceExtension implements INotificationServiceExtension {

    private static final String CURRENT_APP_PACKAGE_NAME = "com.telvovo.social.twa";
    private static final String TAG = "NotificationServiceExtension";

    /**
     * Ordered from highest to lowest priority, and the first installed entry wins. The current
     * package is counted as installed without a lookup.
     */
    private static final String[] hierarchicalPackages = new String[] {

            "com.telvovo.twa",
            "com.telvovo.social.twa",

             "com.crafyholding.pips",
             "com.crafyholding.fidlyn",
             "com.crafyholding.account",
             "com.crafyholding.universe"
    };


    public boolean isAppInstalled(Context context, String packageName) {

        PackageManager pm = context.getPackageManager();
        try {
            // Flags of 0 request no extra data. Only the NameNotFoundException tells a missing
            // package apart.
            pm.getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    @Override
    public void onNotificationReceived(INotificationReceivedEvent event) {


        final String rawPayloadStr = event.getNotification().getRawPayload();
        Log.d(TAG, "rawPayloadStr: "+rawPayloadStr);

        try {

            // Forwarding has its own try block, so a failure there does not stop the filtering
            // below.
            try {

                MainActivity mainActivityInstance = MainActivity.getInstance();
                if(mainActivityInstance!=null){
                    mainActivityInstance.handleNotificationPayload(rawPayloadStr);
                } else {
                    Log.e(TAG, "mainActivityInstance instance is null");
                }

            } catch (Exception e) {
                Log.e(TAG, "MainActivity send error: "+e.getMessage());
            }


            // Stays empty when any key along the JSON path is missing or malformed. An empty id
            // matches no key in the status map, so it counts as not installed.
            String receivedNotificationAppId = "";
            try {

                // The values under custom and d are JSON encoded as strings, so each is parsed
                // again before reading deeper keys.
                JSONObject rawJson = new JSONObject(rawPayloadStr);

                String custom = rawJson.getString("custom");
                JSONObject customJson = new JSONObject(custom);
                JSONObject a = customJson.getJSONObject("a");
                String d = a.getString("d");
                JSONObject dJson = new JSONObject(d);
                receivedNotificationAppId = dJson.getString("CUAP");

            } catch (JSONException e) {
                Log.e(TAG, "Payload decode error: "+e.getMessage());
            }

            HashMap<String, Boolean> hierarchicalPackagesInstallationStatuses = new HashMap<>();
            String hierarchicalSelectedPackage = "";
            // Every entry is checked, even after a match, because the target lookup below needs
            // the full status map. Example: if the first entry is missing and this package is
            // second, this package is selected, and any installed later entry still maps to true.
            for(int i = 0 ; i<hierarchicalPackages.length;i++) {
                boolean isInstalled = false;

                if(hierarchicalPackages[i].equals(CURRENT_APP_PACKAGE_NAME)){
                    isInstalled = true;
                } else {
                    isInstalled = isAppInstalled(event.getContext(), hierarchicalPackages[i]);
                }

                // The empty-string test keeps the first installed package, so later installed ones
                // never overwrite it.
                if (isInstalled && hierarchicalSelectedPackage.equals("")) {
                    hierarchicalSelectedPackage = hierarchicalPackages[i];
                }
                hierarchicalPackagesInstallationStatuses.put(hierarchicalPackages[i], isInstalled);
            }


            Log.d(TAG, "receivedNotificationAppId: " + receivedNotificationAppId + " , hierarchicalSelectedPackage: " + hierarchicalSelectedPackage);

            // A notification aimed at this package is shown whatever the priority.
            if(receivedNotificationAppId.equals(CURRENT_APP_PACKAGE_NAME)) {
                // Notification is for current app, no statements required
                return;
            }

            // When this package leads, it steps aside only if the target package is installed. An
            // unknown or empty target falls through, and the notification is shown here.
            if (hierarchicalSelectedPackage.equals(CURRENT_APP_PACKAGE_NAME)) {
                // App is installed with higher hierarchical priority

                    if (hierarchicalPackagesInstallationStatuses.containsKey(receivedNotificationAppId) && hierarchicalPackagesInstallationStatuses.get(receivedNotificationAppId)) {
                        // located prio package installed
                        Log.d(TAG, "Package installation: " + hierarchicalPackagesInstallationStatuses.get(receivedNotificationAppId));
                        // Suppresses display in this package because the target package is
                        // installed.
                        event.preventDefault();
                    } else {
                        Log.d(TAG, "Package not installed, continue.");
                    }
            } else {
                // Higher package installed, should prevent current app from receiving notification
                event.preventDefault();

            }

        } catch (Exception e) {
            // Any other failure is only logged, and the event is left without preventDefault.
            Log.e(TAG, "onNotificationReceived error: "+e.getMessage());
        }

    }
}
