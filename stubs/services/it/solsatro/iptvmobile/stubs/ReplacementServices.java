// Stands in for the outside web services the app calls: the stream search, the channel logo and
// the movie services, and the hosts playlist files are downloaded from. A run reaches them through
// the JVM's proxy properties, so the app's URLs stay as written.
package it.solsatro.iptvmobile.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class ReplacementServices implements Closeable {

    private static final String MOVIE_HOST = "api.themoviedb.org";
    private static final String[] PROXY_PROPERTIES = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
    private static final String[] TRUST_PROPERTIES = {"javax.net.ssl.trustStore", "javax.net.ssl.trustStoreType", "javax.net.ssl.trustStorePassword"};

    private final MockWebServer web = new MockWebServer();
    private final MockWebServer tunnel = new MockWebServer();
    private final Map<String, String> playlists = new ConcurrentHashMap<>();
    private final Set<String> asked = ConcurrentHashMap.newKeySet();
    private volatile boolean searchDown;
    private final JsonArray streams = catalog("streams.json");
    private final JsonArray channels = catalog("channels.json");
    private final JsonArray movies = catalog("movies.json");

    public static ReplacementServices start() throws IOException {
        ReplacementServices services = new ReplacementServices();
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName(MOVIE_HOST).build();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        services.web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return services.answer(request);
            }
        });
        services.tunnel.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getMethod().equals("CONNECT")) return services.answer(request);
                if (!urlOf(request).host().equals(MOVIE_HOST)) return unreachable();
                return new MockResponse().clearHeaders().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }

            // The server reads this before each connection: every connection is a CONNECT tunnel.
            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        services.tunnel.useHttps(serverCertificates.sslSocketFactory(), true);
        // HTTP/1.1 only, so that requests in the tunnel carry a Host header.
        services.tunnel.setProtocolNegotiationEnabled(false);
        services.web.start();
        services.tunnel.start();
        trust(certificate);
        System.setProperty("http.proxyHost", services.web.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(services.web.getPort()));
        System.setProperty("https.proxyHost", services.tunnel.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(services.tunnel.getPort()));
        return services;
    }

    public String servePlaylist(String fileName, String m3uText) {
        playlists.put(fileName, m3uText);
        return "http://playlists.example/" + fileName;
    }

    /** The search service answers every request with a server error from now on. */
    public void takeSearchDown() {
        searchDown = true;
    }

    public boolean asked(String url) {
        return asked.contains(url);
    }

    @Override
    public void close() throws IOException {
        for (String property : PROXY_PROPERTIES) System.clearProperty(property);
        for (String property : TRUST_PROPERTIES) System.clearProperty(property);
        web.shutdown();
        tunnel.shutdown();
    }

    // Writes a trust store holding only this run's certificate and makes it the JVM's default one.
    private static void trust(HeldCertificate certificate) throws IOException {
        char[] password = "replacement".toCharArray();
        File file = File.createTempFile("replacement-services", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setCertificateEntry(MOVIE_HOST, certificate.certificate());
            store.store(out, password);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", new String(password));
    }

    private MockResponse answer(RecordedRequest request) {
        HttpUrl url = urlOf(request);
        asked.add(url.toString());
        switch (url.host()) {
            case "api.example":
                return search(request, url);
            case "www.thelogodb.com":
                return logos(url);
            case MOVIE_HOST:
                return movies(url);
            case "playlists.example":
                String text = playlists.get(String.join("/", url.pathSegments()));
                return text == null ? notFound() : new MockResponse().setBody(text);
            default:
                return unreachable();
        }
    }

    private MockResponse search(RecordedRequest request, HttpUrl url) {
        if (searchDown) return new MockResponse().setResponseCode(503);
        if (!request.getMethod().equals("POST") || !url.encodedPath().endsWith("/search_streams.php")) return notFound();
        Map<String, String> form = form(request.getBody().readUtf8());
        String name = form.getOrDefault("Name", "").toLowerCase(Locale.ROOT);
        JsonObject reply = new JsonObject();
        if (name.isEmpty()) {
            reply.addProperty("Result", "KO");
            reply.addProperty("Reason", "Type the name of a stream to search for.");
            return json(reply);
        }
        int skip = Integer.parseInt(form.getOrDefault("StartIndex", "0"));
        int max = Integer.parseInt(form.getOrDefault("MaxResult", "0"));
        JsonArray found = new JsonArray();
        for (JsonElement stream : streams) {
            if (!text(stream, "Name").toLowerCase(Locale.ROOT).contains(name)) continue;
            if (skip > 0) {
                skip--;
            } else if (found.size() < max) {
                found.add(stream);
            }
        }
        reply.addProperty("Result", "OK");
        reply.add("Streams", found);
        return json(reply);
    }

    private MockResponse logos(HttpUrl url) {
        if (url.pathSize() != 5 || !url.encodedPath().startsWith("/api/json/v1/") || !url.pathSegments().get(4).equals("tvchannel.php")) return notFound();
        String name = url.queryParameter("s");
        JsonArray found = new JsonArray();
        for (JsonElement channel : channels) {
            if (text(channel, "strChannel").replace(" ", "_").equalsIgnoreCase(name)) found.add(channel);
        }
        JsonObject reply = new JsonObject();
        reply.add("channels", found.size() == 0 ? JsonNull.INSTANCE : found);
        return json(reply);
    }

    /**
     * No api_key is checked and every match comes on one page; the public movie search refuses a
     * request without a valid key and gives twenty results a page.
     */
    private MockResponse movies(HttpUrl url) {
        if (!url.encodedPath().equals("/3/search/movie")) return notFound();
        String query = url.queryParameter("query");
        query = query == null ? "" : query.toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement movie : movies) {
            if (text(movie, "original_title").toLowerCase(Locale.ROOT).contains(query)) found.add(movie);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("page", 1);
        reply.add("results", found);
        reply.addProperty("total_results", found.size());
        reply.addProperty("total_pages", 1);
        return json(reply);
    }

    // A proxied request names its URL in full; one inside the tunnel names only the path.
    private static HttpUrl urlOf(RecordedRequest request) {
        String target = request.getRequestLine().split(" ")[1];
        if (request.getMethod().equals("CONNECT")) return HttpUrl.get("https://" + target + "/");
        if (target.startsWith("/")) return HttpUrl.get("https://" + request.getHeader("Host") + target);
        return HttpUrl.get(target);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            fields.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    private static String text(JsonElement entry, String key) {
        JsonElement value = entry.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static MockResponse json(JsonObject reply) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(reply.toString());
    }

    private static MockResponse notFound() {
        return new MockResponse().setResponseCode(404);
    }

    // An unknown host: the connection closes without a reply, as if nothing were there.
    private static MockResponse unreachable() {
        return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
    }

    private static JsonArray catalog(String file) {
        try (Reader reader = new InputStreamReader(ReplacementServices.class.getResourceAsStream("/stubs/data/" + file), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
