/*
 * Each public method turns a video id into form fields and hands them to post. post encodes them,
 * sends one POST with a 10-second connect and read timeout, and reads the answer through
 * Pativratayai_Get_PP.readBody. Any IOException, a timeout included, and any status other than 200
 * give null.
 */
package com.ralviMex.getHighBitVideoMusic.Pativratayai_Pacpages_PP.Pativratayai_PostGet_PP;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * HTTP POST of the given values as form fields to a converter site; the body comes back as a String,
 * or null when the request fails.
 */
public class Pativratayai_Post_PP {

    public String postService(String url, String videoId) {
        return post(url, "url", watchUrl(videoId));
    }

    /**
     * For id abc and mode mp3 the body sent is
     * url=https%3A%2F%2Fwww.youtube.com%2Fwatch%3Fv%3Dabc&convert=mp3.
     */
    public String postServiceytClick(String url, String videoId, String convertMode) {
        return post(url, "url", watchUrl(videoId), "convert", convertMode);
    }

    public String postServiceMate(String url, String videoId) {
        return post(url, "url", watchUrl(videoId));
    }

    /**
     * Unlike the other methods, this one sends the bare id rather than a watch URL.
     */
    public String postServiceMate2(String url, String videoId, String key, String type, String quality) {
        return post(url, "vid", videoId, "k__id", key, "ftype", type, "fquality", quality);
    }

    private static String watchUrl(String videoId) {
        return "https://www.youtube.com/watch?v=" + videoId;
    }

    /** Posts name, value, name, value, ... form-encoded. */
    private String post(String url, String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            // Reads the varargs two at a time. An odd count makes fields[i + 1] step past the end
            // and throw ArrayIndexOutOfBoundsException, which the IOException handler does not
            // catch.
            for (int i = 0; i < fields.length; i += 2) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            return Pativratayai_Get_PP.readBody(connection);
        } catch (IOException e) {
            return null;
        }
    }
}
