package com.ralviMex.getHighBitVideoMusic.Pativratayai_Pacpages_PP.Pativratayai_PostGet_PP;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET of a page or API answer; the body comes back as a String, or null when the request fails.
 */
public class Pativratayai_Get_PP {

    /**
     * Connect and read each wait at most 10 seconds. An unreachable host, a timeout or a non-200
     * status all give null.
     */
    public String getService(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            return readBody(connection);
        } catch (IOException e) {
            return null;
        }
    }

    /** The converter's job status answer, fetched the same way. */
    public String getServiceytClick(String url) {
        return getService(url);
    }

    /** The body of a 200 answer; any other status counts as a failed request. */
    static String readBody(HttpURLConnection connection) throws IOException {
        try {
            // getResponseCode sends the request. The finally block disconnects on every path,
            // including the early null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            // The whole body is held in memory and decoded as UTF-8.
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
