package com.ralvaza.biblicallanguages.core.files;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.ralvaza.biblicallanguages.core.debug.Debug;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageFilePath {

    /**
     * A filesystem path for the picked image. A file uri gives its own path; a content uri is
     * copied into the cache directory, since its real path is often unknown or unreadable.
     * Null when the content cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        java.io.File file = new java.io.File(context.getCacheDir(), "image." + (extension != null ? extension : "jpg"));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            Debug.getInstance().exception(e);
            return null;
        }
    }
}
