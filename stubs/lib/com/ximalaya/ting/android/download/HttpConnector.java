// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.download; a vendor jar, not served
// anywhere): opens the HTTP connection of a download over java.net and names the local file that
// a downloaded URL is kept in.
//   openConnection: GET urls[0] (with "Range: bytes=<range>" when range is given), following up
//   to 5 redirects itself and leaving the last URL in urls[0]; it returns the connection of the
//   first answer that is not a redirect, or null after too many redirects.
//   getFilePath: <java.io.tmpdir, the app's cache dir on a device>/xmly_download/<hash of the
//   URL>_<last path segment of the URL>.
package com.ximalaya.ting.android.download;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class HttpConnector {

    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 10 * 1000;
    private static final int MAX_REDIRECTS = 5;

    /**
     * acceptGzip false asks for the body as it is ("Accept-Encoding: identity"), so that its
     * Content-Length is known; useCaches is handed to the connection.
     */
    public static HttpURLConnection openConnection(String[] urls, String range, boolean acceptGzip,
                                                   boolean useCaches) throws IOException {
        URL url = new URL(urls[0]);
        for (int redirects = 0; redirects <= MAX_REDIRECTS; redirects++) {
            URLConnection connection = url.openConnection();
            if (!(connection instanceof HttpURLConnection)) {
                throw new MalformedURLException("not an http url: " + url);
            }
            HttpURLConnection conn = (HttpURLConnection) connection;
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setInstanceFollowRedirects(false);
            conn.setUseCaches(useCaches);
            conn.setRequestMethod("GET");
            if (!acceptGzip) {
                conn.setRequestProperty("Accept-Encoding", "identity");
            }
            if (!TextUtils.isEmpty(range)) {
                conn.setRequestProperty("Range", "bytes=" + range);
            }
            int code = conn.getResponseCode();
            String location = conn.getHeaderField("Location");
            if (code < 300 || code > 399 || code == HttpURLConnection.HTTP_NOT_MODIFIED || TextUtils.isEmpty(location)) {
                urls[0] = url.toString();
                return conn;
            }
            conn.disconnect();
            url = new URL(url, location);
        }
        return null;
    }

    public static String getFilePath(String url) {
        File dir = new File(System.getProperty("java.io.tmpdir"), "xmly_download");
        dir.mkdirs();
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = "index";
        }
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + name).getAbsolutePath();
    }
}
