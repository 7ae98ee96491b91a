package com.bignerdranch.android.xundianplus.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request to the server stand-in: its form fields from the query string, a url-encoded or a
 * multipart body, the file parts of a multipart body, the raw body (JSON), and the user whose
 * Bearer token it carries.
 */
public class Req {

    /** A file part of a multipart body. */
    public static class Part {
        public final String filename;
        public final byte[] bytes;

        Part(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    public final StubServer server;
    public final String method;
    /** The path after "/app/" (or after "/" outside it). */
    public final String path;
    public final Map<String, String> fields = new HashMap<>();
    public final Map<String, Part> files = new HashMap<>();
    public final byte[] body;
    /** The token's user from the data (key "users"), or null. */
    public final JsonObject user;
    /** "http://host:port/", as the client addressed the server. */
    public final String base;

    Req(StubServer server, HttpExchange ex, String path) throws IOException {
        this.server = server;
        this.method = ex.getRequestMethod();
        this.path = path;
        this.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        this.body = readAll(ex.getRequestBody());
        parseForm(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(text());
        }
        Integer uid = server.uidOf(ex.getRequestHeaders().getFirst("Authorization"));
        this.user = uid == null ? null : server.db().find("users", "id", uid);
    }

    /** A form or query field, or null. */
    public String get(String name) {
        return fields.get(name);
    }

    public String get(String name, String def) {
        String v = fields.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int getInt(String name, int def) {
        try {
            return Integer.parseInt(get(name, "" + def).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public int uid() {
        return user == null ? 0 : user.get("id").getAsInt();
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body parsed as JSON (raw JSON posts). */
    public JsonElement json() {
        return new JsonParser().parse(text());
    }

    private void parseForm(String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private void parseMultipart(String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(delim, start);
            int headEnd = indexOf("\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = NAME.matcher(head);
            Matcher file = FILENAME.matcher(head);
            if (name.find()) {
                if (file.find()) {
                    files.put(name.group(1), new Part(file.group(1), data));
                } else {
                    fields.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private int indexOf(byte[] what, int from) {
        outer:
        for (int i = from; i <= body.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (body[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
