/*
 * Turns a Uri into a file system path, copying content Uris into the app cache so that the result
 * can be opened as a plain file.
 */
package com.drameto.Menu_Setup;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileHelper {

    // A file: Uri gives its own path; any other is copied into the cache folder under its
    // display name, and that copy's path is given.
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The last path segment is the name unless the provider returns a display name. A null
        // cursor is skipped, since try-with-resources does not close a null resource.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // With REPLACE_EXISTING, two sources with the same name share one cache file, and the
            // later copy wins.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            // A failed copy is only logged; the path is still returned.
            Log.e("FileHelper", "copy failed: " + e.getMessage());
        }
        return file.getPath();
    }
}
