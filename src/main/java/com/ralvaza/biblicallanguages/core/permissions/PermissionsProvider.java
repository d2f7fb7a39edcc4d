package com.ralvaza.biblicallanguages.core.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionsProvider {

    private final Activity activity;

    private PermissionsProvider(Activity activity) {
        this.activity = activity;
    }

    public static PermissionsProvider build(Activity activity) {
        return new PermissionsProvider(activity);
    }

    /**
     * The answer comes to the activity's onRequestPermissionsResult with the request code.
     */
    public void request(String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * True when every permission is granted. An empty array (an interrupted request) is false.
     */
    public boolean isGranted(String[] permissions) {
        if (permissions.length == 0) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
