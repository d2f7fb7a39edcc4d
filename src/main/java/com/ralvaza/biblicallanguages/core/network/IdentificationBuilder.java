/*
 * Builds the OkHttp headers that identify the calling client: package name, app version name,
 * Android release and device language.
 */
package com.ralvaza.biblicallanguages.core.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ralvaza.biblicallanguages.core.languages.Languages;

import okhttp3.Headers;

/**
 * Headers that tell the server which client sends the request.
 */
public class IdentificationBuilder {

    public static Headers buildHeaders(Context context) {
        // Starts empty so the header still gets a value when the package lookup fails.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // versionName may be null, hence the fallback; Accept-Language carries only the language
        // part of the default locale, e.g. "en".
        return new Headers.Builder()
                .add("X-Application", context.getPackageName())
                .add("X-Application-Version", version != null ? version : "")
                .add("X-Android-Version", Build.VERSION.RELEASE)
                .add("Accept-Language", Languages.getCurrentLocale().getLanguage())
                .build();
    }
}
