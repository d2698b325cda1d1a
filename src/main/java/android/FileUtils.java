/*
 * Reads the path as a bundled asset through AssetUtils.readAsset and returns its UTF-8 text; it
 * does not open files on disk.
 */
package android;

import android.content.Context;

import java.io.IOException;

public class FileUtils {

    public static String readFile(Context context, String path) throws IOException {
        return AssetUtils.readAsset(context, path);
    }
}
