/*
 * Reads a whole asset into memory in 4 KB chunks and decodes it as UTF-8 only at the end, so a
 * multi-byte character split across two chunks still decodes correctly; try-with-resources closes
 * the stream even when reading throws.
 */
package android;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

    /**
     * The asset's content as UTF-8 text.
     */
    public static String readAsset(Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Writes only the count just read, so a short final chunk adds no stale bytes from
                // an earlier read.
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        }
    }
}
