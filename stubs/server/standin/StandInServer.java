/*
 * Serves one request per connection, whether plain or inside a CONNECT tunnel, and answers with
 * Connection: close. HTTP/1.1 servers and proxies normally keep a connection open for further
 * requests.
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's own backend (AppConfig.baseUrl on this machine) and for every outside site
 * the app reaches, none of which can be reached here. It listens on localhost:8089: the backend's
 * requests come there directly, and every other one arrives through it as an HTTP proxy (plain
 * requests in absolute form, https ones as CONNECT, answered inside TLS with a certificate made by
 * keytool for those sites). Each answer has the shape that its parser in the app reads and is
 * computed from the request and from the config and channel list set here; media links lead back
 * here too. The app's URLs stay as they are: start() points the JVM's proxy settings here.
 */
public class StandInServer {
    public static final int PORT = 8089;
    private static final String[] SITES = {"youtube.com", "www.youtube.com", "s.dersbank.com", "invidious.kavin.rocks",
            "hd9.mobi", "www.y2mate.com", "www.320youtube.com", "api.savemedia.website", "video.genyt.net", "fbtube.biz",
            "api.youtube-mp3.org.in", "youtube2convert.com", "mp3fy.com", "suggestqueries.google.com", "i.ytimg.com", "i1.wp.com"};
    private static final int PAGE_SIZE = 8;

    /** The "app" entry that config.php serves; null makes config.php fail. */
    public static Map<String, Object> config = defaultConfig();
    /** The channels that listch.php serves. */
    public static List<String> channels = new ArrayList<>();
    /** Hosts that answer every request with an error, to make a converter or site fail. */
    public static Set<String> failing = Collections.synchronizedSet(new HashSet<String>());
    /** Every request seen, as "METHOD host path?query". */
    public static List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private static SSLContext sslContext;

    public static Map<String, Object> defaultConfig() {
        Map<String, Object> app = new LinkedHashMap<>();
        app.put("pacpagename", "com.ralviMex.getHighBitVideoMusic");
        app.put("update", "no");
        app.put("direct", "no");
        app.put("ads", "no");
        app.put("searchsite", "1");
        app.put("dwnsitemsc", "1");
        app.put("dwnsitevid", "1");
        app.put("src", "http://localhost:" + PORT + "/banner.png");
        app.put("firstads", "no");
        app.put("dwn", "yes");
        app.put("dwnvideo", "yes");
        app.put("dwnusamsc", "yes");
        app.put("dwnusavid", "yes");
        app.put("playersite", "1");
        app.put("playerlocal", "no");
        app.put("updatemyapp", "no");
        app.put("version", 1);
        app.put("searchsitevalue", "var ytInitialData =");
        app.put("convert", "gogogo");
        return app;
    }

    /** Starts the server once for this JVM and routes the JVM's http and https requests through it. */
    public static synchronized void start() throws Exception {
        if (sslContext != null) {
            return;
        }
        File keyStoreFile = new File("target/standin.p12");
        if (!keyStoreFile.exists()) {
            StringBuilder names = new StringBuilder("SAN=dns:localhost");
            for (String site : SITES) {
                names.append(",dns:").append(site);
            }
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "standin",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=standin", "-ext", names.toString(),
                    "-storetype", "PKCS12", "-keystore", keyStoreFile.getPath(), "-storepass", "standin", "-keypass", "standin")
                    .inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, "standin".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "standin".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        // The sites answer with a certificate keytool made here, accepted only because the JVM's
        // default HTTPS socket factory now trusts this same keystore, not a public certificate
        // authority.
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

        final ServerSocket server = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket socket = server.accept();
                        Thread worker = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        });
                        worker.setDaemon(true);
                        worker.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "stand-in server");
        accept.setDaemon(true);
        accept.start();
        sslContext = context;
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "localhost");
            System.setProperty(scheme + ".proxyPort", String.valueOf(PORT));
        }
    }

    private static void serve(Socket socket) {
        try (Socket plain = socket) {
            InputStream in = plain.getInputStream();
            String[] requestLine = readLine(in).split(" ");
            if (requestLine[0].equals("CONNECT")) {
                Map<String, String> ignored = readHeaders(in);
                plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                String host = requestLine[1].split(":")[0];
                SSLSocket tls = (SSLSocket) sslContext.getSocketFactory().createSocket(plain, host, PORT, true);
                tls.setUseClientMode(false);
                try (SSLSocket secure = tls) {
                    InputStream tlsIn = secure.getInputStream();
                    handle(readLine(tlsIn).split(" "), tlsIn, secure.getOutputStream());
                }
            } else {
                handle(requestLine, in, plain.getOutputStream());
            }
        } catch (Exception e) {
            // A client that went away leaves nothing to answer.
        }
    }

    private static void handle(String[] requestLine, InputStream in, OutputStream out) throws IOException {
        Map<String, String> headers = readHeaders(in);
        String target = requestLine[1];
        String host = headers.get("host").split(":")[0];
        if (target.startsWith("http://")) {
            host = target.substring(7).split("[/:]")[0];
            int slash = target.indexOf('/', 7);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        // Only a Content-Length body is read; a chunked request body, which HTTP/1.1 allows, is
        // not decoded.
        byte[] body = new byte[headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0];
        for (int read = 0; read < body.length; ) {
            read += Math.max(0, in.read(body, read, body.length - read));
        }
        String path = target.split("\\?")[0];
        Map<String, String> params = parseForm(target.contains("?") ? target.substring(target.indexOf('?') + 1) : "");
        params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        requests.add(requestLine[0] + " " + host + target);

        Object[] answer = failing.contains(host) ? null : route(host, path, params);
        // A path the server does not know also gets 503, where a real server answers 404 for a
        // page that does not exist.
        String status = answer == null ? "503 Service Unavailable" : "200 OK";
        byte[] content = answer == null ? "unavailable".getBytes(StandardCharsets.UTF_8)
                : answer[1] instanceof byte[] ? (byte[]) answer[1] : ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
        String type = answer == null ? "text/plain" : (String) answer[0];
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + content.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(content);
        out.flush();
    }

    /** The content type and body for a request, or null for a page that does not exist. */
    private static Object[] route(String host, String path, Map<String, String> params) throws IOException {
        String query = clean(params.containsKey("search_query") ? params.get("search_query") : params.get("q"));
        int page = params.containsKey("page") ? Integer.parseInt(params.get("page")) : 1;
        String watched = params.containsKey("url") ? params.get("url").replaceAll(".*[?&]v=", "") : null;
        String[] parts = path.split("/");
        String last = parts.length > 0 ? parts[parts.length - 1] : "";

        // Media answers are a single text line labelled video/mp4 or audio/mpeg, not actual audio
        // or video data.
        if (path.startsWith("/dl/") || host.equals("mp3fy.com")) {
            return new Object[]{path.contains("mp4") || path.endsWith("/video") ? "video/mp4" : "audio/mpeg",
                    ("media " + host + path + "\n").getBytes(StandardCharsets.UTF_8)};
        }
        if (path.endsWith(".jpg") || path.endsWith(".png")) {
            // A .jpg path is answered with PNG bytes typed image/png, unlike a server that returns
            // the JPEG named.
            return new Object[]{"image/png", image(path)};
        }
        switch (host) {
            case "localhost":
                if (path.equals("/config.php")) {
                    return config == null ? null : json("{\"app\":[" + new org.json.JSONObject(config) + "]}");
                } else if (path.equals("/listch.php")) {
                    Map<String, String> list = new LinkedHashMap<>();
                    for (int i = 0; i < channels.size(); i++) {
                        list.put("ch" + (i + 1), channels.get(i));
                    }
                    return json("{\"app\":[" + new org.json.JSONObject(list) + "]}");
                } else if (path.equals("/gotoyt.php")) {
                    return html(resultsPage(query, page));
                }
                return null;
            case "youtube.com":
            case "www.youtube.com":
            case "s.dersbank.com":
                if (path.equals("/feed/trending") && params.containsKey("persist_gl")) {
                    return html("<html><body><script>var ytInitialData = {\"tabs\":[{\"endpoint\":{\"url\":\"/feed/trending?bp=now&gl="
                            + params.get("gl") + "\",\"title\":\"Now\"}}]};</script></body></html>");
                } else if (path.equals("/feed/trending")) {
                    return html(resultsPage("Trending " + params.get("gl"), 1));
                } else if (path.equals("/results")) {
                    return html(resultsPage(query, page));
                }
                return null;
            case "invidious.kavin.rocks":
                if (!path.equals("/search")) {
                    return null;
                }
                StringBuilder invidious = new StringBuilder("<html><head><title>" + query + " - Invidious</title></head><body>");
                for (String[] video : results(query, page)) {
                    invidious.append("<div class=\"h-box\"><p><a href=\"/watch?v=").append(video[0]).append("\">")
                            .append(video[1]).append("</a></p><p><a href=\"/channel/").append(video[2]).append("\">")
                            .append(video[2]).append("</a></p></div>");
                }
                return html(invidious + "</body></html>");
            case "hd9.mobi":
                if (!path.startsWith("/video/")) {
                    return null;
                }
                StringBuilder hd9 = new StringBuilder("<html><head><title>hd9</title></head><body><div class=\"body_contents\"><table>");
                for (String[] video : results(clean(URLDecoder.decode(last.replace(".html", ""), "UTF-8").replace('-', ' ')), 1)) {
                    hd9.append("<tr><td><img data-src=\"//i1.wp.com/ytimg.googleusercontent.com/vi/").append(video[0])
                            .append("/mqdefault.jpg\" title=\"").append(video[1]).append("\"></td></tr>");
                }
                return html(hd9 + "</table></div></body></html>");
            case "suggestqueries.google.com":
                String typed = params.get("q").replace("\"", "");
                // Always exactly three suggestions, made by appending song, remix and live to the
                // typed text, where the real suggestion service returns entries that vary with the
                // query.
                return json("[\"" + typed + "\",[\"" + typed + " song\",\"" + typed + " remix\",\"" + typed + " live\"]]");
            case "www.y2mate.com":
                if (path.endsWith("/analyze/ajax")) {
                    return json("{\"status\":\"success\",\"result\":\"<div class=\\\"caption\\\"><script>var k__id = \\\"" + key(watched)
                            + "\\\"; var video_id = \\\"" + watched + "\\\";</script></div>\"}");
                } else if (path.endsWith("/convert") && key(params.get("vid")).equals(params.get("k__id"))) {
                    return json("{\"status\":\"success\",\"result\":\"<a href=\\\"https://www.y2mate.com/dl/" + params.get("vid") + "."
                            + params.get("ftype") + "?q=" + params.get("fquality") + "\\\" rel=\\\"nofollow\\\">Download</a>\"}");
                }
                return json("{\"status\":\"error\"}");
            case "www.320youtube.com":
                return html("<html><body><a class=\"btn btn-success\" href=\"https://www.320youtube.com/dl/" + params.get("v")
                        + ".mp3\">Download MP3</a></body></html>");
            case "api.savemedia.website":
                if (params.containsKey("jobid")) {
                    return json("{\"dlurl\":\"https://api.savemedia.website/dl/" + params.get("jobid").split(":")[1] + ".mp3\"}");
                }
                return json("{\"jobid\":\"" + params.get("convert") + ":" + watched + "\"}");
            case "video.genyt.net":
                return html("<html><body><div id=\"videoinfo\"><div id=\"viddownloads\"><a href=\"https://video.genyt.net/dl/" + last
                        + ".m4a\">M4A 128a audio</a><a href=\"https://video.genyt.net/dl/" + last + ".mp4\">MP4 360p video</a></div></div></body></html>");
            case "api.youtube-mp3.org.in":
                return json("{\"url\":\"https://api.youtube-mp3.org.in/dl/" + last + (parts[1].equals("@video") ? ".mp4" : ".mp3") + "\"}");
            case "fbtube.biz":
                return html("<html><body><table><tbody><tr><td><a href=\"https://fbtube.biz/dl/" + watched + ".mp4?type=360p\">360p</a></td></tr>"
                        + "<tr><td><a href=\"https://fbtube.biz/dl/" + watched + ".mp3?type=128kbps\">128kbps</a></td></tr></tbody></table></body></html>");
            case "youtube2convert.com":
                return html("<html><body><a class=\"dropdown-item\" href=\"/dl/" + last + ".mp4\">360p</a><a id=\"toConvert\" href=\"/dl/"
                        + last + ".mp3\">MP3</a></body></html>");
            default:
                return null;
        }
    }

    /** One page of results for a query: id, title, channel and duration. Odd rows come from the two channels listed at first. */
    public static List<String[]> results(String query, int page) {
        List<String[]> videos = new ArrayList<>();
        for (int i = 1; i <= PAGE_SIZE; i++) {
            int number = (page - 1) * PAGE_SIZE + i;
            // Results are the same for every query except for the query text: channels follow the
            // track number alone, so filters see a fixed pattern on every page.
            String channel = number % 2 == 0 ? "Other Channel " + number : number % 4 == 1 ? "Music Channel" : "Top Hits";
            videos.add(new String[]{String.format("%08x", query.hashCode()) + "_" + number, query + " - Track " + number, channel,
                    (number % 7 + 2) + ":" + String.format("%02d", number * 13 % 60)});
        }
        return videos;
    }

    /** A results page in both shapes the app reads: the old lockup markup and the ytInitialData script. */
    private static String resultsPage(String query, int page) {
        StringBuilder markup = new StringBuilder("<html><head><title>" + query + " - YouTube</title></head><body>");
        StringBuilder data = new StringBuilder();
        for (String[] video : results(query, page)) {
            markup.append("<div class=\"yt-lockup\"><div class=\"yt-lockup-content\"><h3 class=\"yt-lockup-title\"><a href=\"/watch?v=")
                    .append(video[0]).append("\" title=\"").append(video[1]).append("\">").append(video[1])
                    .append("</a></h3></div><span class=\"video-time\">").append(video[3]).append("</span></div>");
            data.append(data.length() == 0 ? "" : ",").append("{\"videoRenderer\":{\"videoId\":\"").append(video[0])
                    .append("\",\"title\":{\"runs\":[{\"text\":\"").append(video[1])
                    .append("\"}]},\"longBylineText\":{\"runs\":[{\"text\":\"").append(video[2])
                    .append("\"}]},\"lengthText\":{\"label\":\"").append(video[3]).append("\",\"simpleText\":\"").append(video[3])
                    .append("\"},\"viewCountText\":{\"simpleText\":\"").append(page).append(" views\"}}}");
        }
        return markup + "<script>var ytInitialData = {\"contents\":[" + data + "]};</script></body></html>";
    }

    private static String key(String videoId) {
        return "k" + Integer.toHexString(String.valueOf(videoId).hashCode());
    }

    /** Drops the characters that would end a field in the pages' JSON and markup. */
    private static String clean(String text) {
        return text == null ? "" : text.replaceAll("[\",{}\\[\\]<>&]", "").trim();
    }

    /** A thumbnail in one colour taken from its path. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        int colour = 0x404040 | (path.hashCode() & 0xBFBFBF);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static Object[] html(String page) {
        return new Object[]{"text/html; charset=utf-8", page};
    }

    private static Object[] json(String text) {
        return new Object[]{"application/json; charset=utf-8", text};
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            if (!pair.isEmpty()) {
                String[] nameValue = pair.split("=", 2);
                params.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
            }
        }
        return params;
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
        }
        return headers;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }
}
