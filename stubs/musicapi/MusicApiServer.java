package musicapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.UnsupportedTagException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import javax.imageio.ImageIO;

/*
 * Stand-in for the online music API (api.php) that the online tab, downloads and stream lookup
 * call: serves a folder of MP3 files on 127.0.0.1. Titles and artists come from the ID3 tags, else
 * the file name ("Artist - Title.mp3"), HTML-escaped (& as &amp; ' as &#39;) as the app decodes.
 *   api.php?method=search&q=       [{title, artist, audio_id, img, hash, duration}], title or artist
 *                                  containing q, any case
 *   api.php?method=playlist        {"list": [track, ...]}, every track
 *   api.php?method=get.audio&ids=  [track, ...] for those ids (comma-separated)
 *   track: [id, 0, stream url, title, artist, duration, "" x6, "{\"recom\":{\"hash\":..}}", "",
 *           "img,img", {content_id, duration}]
 *   audio/ID.mp3: the file; img/ID.png: a placeholder cover
 * Start: main(folder [port]), or start(folder, port) in code (port 0 takes a free one).
 */
public class MusicApiServer {
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;
    private File folder;
    private String baseUrl;
    private byte[] cover;

    public static void main(String[] args) throws IOException {
        String url = new MusicApiServer().start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Music API stand-in serving " + args[0] + " at " + url);
    }

    /** Returns the base URL, e.g. http://127.0.0.1:8080/ */
    public String start(File folder, int port) throws IOException {
        this.folder = folder;
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, 0x3F51B5);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        cover = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        List<Track> tracks = tracks();
        if (path.endsWith("/api.php")) {
            String method = String.valueOf(query.get("method"));
            String q = String.valueOf(query.get("q")).toLowerCase(Locale.ROOT);
            List<String> ids = Arrays.asList(String.valueOf(query.get("ids")).split(","));
            JsonArray array = new JsonArray();
            for (Track track : tracks) {
                if (method.equals("search") && (track.title.toLowerCase(Locale.ROOT).contains(q) || track.artist.toLowerCase(Locale.ROOT).contains(q))) {
                    array.add(track.searchItem());
                } else if (method.equals("playlist") || method.equals("get.audio") && ids.contains(track.id)) {
                    array.add(track.item());
                }
            }
            if (method.equals("playlist")) {
                JsonObject playlist = new JsonObject();
                playlist.add("list", array);
                send(exchange, 200, "application/json", gson.toJson(playlist).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("search") || method.equals("get.audio")) {
                send(exchange, 200, "application/json", gson.toJson(array).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 400, "text/plain", ("unknown method " + method).getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.startsWith("/img/")) {
            send(exchange, 200, "image/png", cover);
        } else {
            for (Track track : tracks) {
                if (path.equals("/audio/" + track.id + ".mp3")) {
                    send(exchange, 200, "audio/mpeg", Files.readAllBytes(track.file.toPath()));
                    return;
                }
            }
            send(exchange, 404, "text/plain", ("not found " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private List<Track> tracks() {
        File[] files = folder.listFiles((dir, name) -> name.toLowerCase(Locale.ROOT).endsWith(".mp3"));
        List<Track> tracks = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                tracks.add(new Track(file));
            }
        }
        return tracks;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("'", "&#39;");
    }

    private class Track {
        final File file;
        final String id;
        final String hash;
        String title;
        String artist = "";
        int duration;

        Track(File file) {
            this.file = file;
            CRC32 crc = new CRC32();
            crc.update(file.getName().getBytes(StandardCharsets.UTF_8));
            id = String.valueOf(crc.getValue());
            hash = Long.toHexString(crc.getValue());
            title = file.getName().substring(0, file.getName().length() - 4);
            int dash = title.indexOf(" - ");
            if (dash > 0) {
                artist = title.substring(0, dash);
                title = title.substring(dash + 3);
            }
            try {
                Mp3File mp3 = new Mp3File(file);
                duration = (int) mp3.getLengthInSeconds();
                ID3v1 id3 = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : mp3.getId3v1Tag();
                if (id3 != null && id3.getTitle() != null && !id3.getTitle().isEmpty()) {
                    title = id3.getTitle();
                }
                if (id3 != null && id3.getArtist() != null && !id3.getArtist().isEmpty()) {
                    artist = id3.getArtist();
                }
            } catch (IOException | InvalidDataException | UnsupportedTagException | IllegalArgumentException e) {
                // not readable as MP3: the name and no duration
            }
        }

        String img() {
            return baseUrl + "img/" + id + ".png";
        }

        JsonObject searchItem() {
            JsonObject item = new JsonObject();
            item.addProperty("title", escape(title));
            item.addProperty("artist", escape(artist));
            item.addProperty("audio_id", id);
            item.addProperty("img", img());
            item.addProperty("hash", hash);
            item.addProperty("duration", duration);
            return item;
        }

        JsonArray item() {
            JsonArray item = new JsonArray();
            item.add(Long.parseLong(id));
            item.add(0);
            item.add(baseUrl + "audio/" + id + ".mp3");
            item.add(escape(title));
            item.add(escape(artist));
            item.add(duration);
            for (int i = 6; i < 12; i++) {
                item.add("");
            }
            JsonObject recom = new JsonObject();
            recom.addProperty("hash", hash);
            JsonObject extra = new JsonObject();
            extra.add("recom", recom);
            item.add(gson.toJson(extra));
            item.add("");
            item.add(img() + "," + img());
            JsonObject content = new JsonObject();
            content.addProperty("content_id", id);
            content.addProperty("duration", duration);
            item.add(content);
            return item;
        }
    }
}
