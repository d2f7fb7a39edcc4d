/*
 * Wraps the image-reading permission for one activity: getIdentifier picks the permission name by
 * API level and isGranted checks that name through PermissionsProvider.
 */
package com.ralvaza.biblicallanguages.core.permissions;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

/**
 * Reading the user's images: READ_EXTERNAL_STORAGE, or READ_MEDIA_IMAGES from Android 13 on,
 * where READ_EXTERNAL_STORAGE is no longer granted.
 */
public class ReadExternalStoragePermission {

    private final Activity activity;

    private ReadExternalStoragePermission(Activity activity) {
        this.activity = activity;
    }

    public static ReadExternalStoragePermission build(Activity activity) {
        return new ReadExternalStoragePermission(activity);
    }

    public String getIdentifier() {
        // API level 33 is Android 13, so older devices are never asked for READ_MEDIA_IMAGES.
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public boolean isGranted() {
        // Passes a one-element array, so the empty-array case of PermissionsProvider.isGranted
        // never applies here.
        return PermissionsProvider.build(activity).isGranted(new String[]{getIdentifier()});
    }
}
