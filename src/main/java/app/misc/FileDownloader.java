package app.misc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP download; call it off the main thread.
 */
public class FileDownloader {

    /**
     * GETs url into the file at path, creating its parent folders. A failure is printed and leaves
     * no partial file behind.
     */
    public static void download(String url, String path) {
        File file = new File(path);
        HttpURLConnection conn = null;
        try {
            File parent = file.getParentFile();
            // If mkdirs fails, opening the output below throws IOException and ends in the catch.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 15 s to connect and 30 s for each read; a timeout is an IOException handled below.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Only 200 counts as success; any other code fails before the file is opened.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Removes a partial or earlier file at path; the result of delete is not checked.
            file.delete();
        } finally {
            // Runs on success and on failure alike.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
