// Stand-in for the emoji API and its content server, which can't be had here (JDK only). It serves
// the packs and text-art categories of a data folder:
//   salts.txt                   the token salts it accepts, one a line
//   packs/NAME/pack.properties  id, name, pro (0 free, 1 premium, 2 video), banner, popular,
//                               published_at; the pack's emojis are the PNGs beside it
//   categories/ID.txt           name=..., pro=..., then one text art a line
// Start: java -cp target/classes server.EmojiServer [port (8123)] [data folder (stubs/server/data)]
// and run the app with -Demoji.server=http://127.0.0.1:PORT/
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class EmojiServer {
    private static final Pattern IMAGE = Pattern.compile("/images/([\\w-]+)/([\\w-]+\\.png)");
    private static final Pattern ZIP = Pattern.compile("/zips/([\\w-]+)\\.zip");

    private final File data;
    private final HttpServer http;
    /** Downloads registered since the start, by pack id. */
    private final Map<Integer, Integer> downloads = new ConcurrentHashMap<>();

    public EmojiServer(File data, int port) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        EmojiServer server = new EmojiServer(new File(args.length > 1 ? args[1] : "stubs/server/data"),
                args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("Emoji server: -Demoji.server=" + server.address());
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher image = IMAGE.matcher(path), zip = ZIP.matcher(path);
        try {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts.length > 1 ? parts[1] : "", "UTF-8"));
            }
            if (image.matches()) {
                send(exchange, 200, "image/png", Files.readAllBytes(new File(data, "packs/" + image.group(1) + "/" + image.group(2)).toPath()));
            } else if (zip.matches()) {
                send(exchange, 200, "application/zip", zip(new File(data, "packs/" + zip.group(1))));
            } else if (!path.startsWith("/api/")) {
                throw new NoSuchFileException(path);
            } else if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"), query)) {
                send(exchange, 401, "text/plain", "wrong token".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/categories")) {
                json(exchange, "{\"categories\":" + categories() + "}");
            } else if (path.equals("/api/packs/home")) {
                json(exchange, packList(packs()));
            } else if (path.equals("/api/packs/recommended")) {
                json(exchange, packList(packs().stream().filter(pack -> Boolean.parseBoolean(pack.getProperty("banner")))
                        .collect(Collectors.toList())));
            } else if (path.equals("/api/packs/popular")) {
                List<Properties> packs = packs();
                packs.sort(Comparator.comparingInt(this::popular).reversed());
                json(exchange, packList(packs));
            } else if (path.equals("/api/downloads") && exchange.getRequestMethod().equals("POST")) {
                int id = Integer.parseInt(query.get("pack_id"));
                Properties pack = packs().stream().filter(p -> id == Integer.parseInt(p.getProperty("id"))).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no pack " + id));
                downloads.merge(id, 1, Integer::sum);
                json(exchange, "{\"id\":" + id + ",\"popular\":" + popular(pack) + "}");
            } else {
                throw new NoSuchFileException(path);
            }
        } catch (NoSuchFileException e) {
            send(exchange, 404, "text/plain", new byte[0]);
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The "Token token=" SHA-256 of tag, time stamp, app name and one of the salts. */
    private boolean authorized(String token, Map<String, String> query) throws Exception {
        for (String salt : Files.readAllLines(new File(data, "salts.txt").toPath())) {
            String source = query.get("tag") + query.get("timestamp") + query.get("app") + salt.trim();
            StringBuilder hash = new StringBuilder("Token token=");
            for (byte b : MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8))) {
                hash.append(String.format("%02x", b));
            }
            if (!salt.trim().isEmpty() && hash.toString().equals(token)) return true;
        }
        return false;
    }

    private List<Properties> packs() throws IOException {
        List<Properties> packs = new ArrayList<>();
        File[] folders = new File(data, "packs").listFiles(File::isDirectory);
        for (File folder : folders == null ? new File[0] : folders) {
            Properties pack = new Properties();
            try (Reader reader = Files.newBufferedReader(new File(folder, "pack.properties").toPath(), StandardCharsets.UTF_8)) {
                pack.load(reader);
            }
            pack.setProperty("folder", folder.getName());
            packs.add(pack);
        }
        packs.sort(Comparator.comparingInt(pack -> Integer.parseInt(pack.getProperty("id"))));
        return packs;
    }

    private int popular(Properties pack) {
        return Integer.parseInt(pack.getProperty("popular", "0"))
                + downloads.getOrDefault(Integer.parseInt(pack.getProperty("id")), 0);
    }

    private static String[] images(File folder) throws NoSuchFileException {
        String[] names = folder.list((dir, name) -> name.endsWith(".png"));
        if (names == null) throw new NoSuchFileException(folder.getPath());
        Arrays.sort(names);
        return names;
    }

    private String packList(List<Properties> packs) throws IOException {
        StringBuilder json = new StringBuilder("{\"packs\":[");
        for (Properties pack : packs) {
            int id = Integer.parseInt(pack.getProperty("id"));
            String folder = pack.getProperty("folder");
            String[] images = images(new File(data, "packs/" + folder));
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                    .append("{\"id\":").append(id)
                    .append(",\"name\":").append(quote(pack.getProperty("name")))
                    .append(",\"pro\":").append(Integer.parseInt(pack.getProperty("pro", "0")))
                    .append(",\"image_url\":").append(quote(images.length > 0 ? "images/" + folder + "/" + images[0] : ""))
                    .append(",\"banner\":").append(Boolean.parseBoolean(pack.getProperty("banner")))
                    .append(",\"popular\":").append(popular(pack))
                    .append(",\"zip_url\":").append(quote("zips/" + folder + ".zip"))
                    .append(",\"published_at\":").append(quote(pack.getProperty("published_at")))
                    .append(",\"timestamp\":").append(Instant.parse(pack.getProperty("published_at")).toEpochMilli())
                    .append(",\"wow_emojis\":[");
            for (int i = 0; i < images.length; i++) {
                json.append(i == 0 ? "" : ",").append("{\"id\":").append(id * 100L + i + 1)
                        .append(",\"image_url\":").append(quote("images/" + folder + "/" + images[i])).append("}");
            }
            json.append("]}");
        }
        return json.append("]}").toString();
    }

    private String categories() throws IOException {
        StringBuilder json = new StringBuilder("[");
        File[] files = new File(data, "categories").listFiles((dir, name) -> name.matches("\\d+\\.txt"));
        if (files == null) files = new File[0];
        Arrays.sort(files, Comparator.comparingInt(file -> Integer.parseInt(file.getName().replace(".txt", ""))));
        for (File file : files) {
            int id = Integer.parseInt(file.getName().replace(".txt", ""));
            String name = "";
            int pro = 0;
            List<String> arts = new ArrayList<>();
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                if (line.startsWith("name=")) name = line.substring(5);
                else if (line.startsWith("pro=")) pro = Integer.parseInt(line.substring(4).trim());
                else if (!line.isEmpty()) arts.add(line);
            }
            json.append(json.length() > 1 ? "," : "").append("{\"id\":").append(id)
                    .append(",\"name\":").append(quote(name)).append(",\"pro\":").append(pro).append(",\"wow_arts\":[");
            for (int i = 0; i < arts.size(); i++) {
                json.append(i == 0 ? "" : ",").append("{\"id\":").append(id * 100 + i + 1)
                        .append(",\"text_art\":").append(quote(arts.get(i))).append("}");
            }
            json.append("]}");
        }
        return json.append("]").toString();
    }

    /** The pack's PNGs, each at the top of the zip. */
    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : images(folder)) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(Files.readAllBytes(new File(folder, name).toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void json(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
