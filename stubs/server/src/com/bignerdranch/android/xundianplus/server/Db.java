package com.bignerdranch.android.xundianplus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The server stand-in's data: the seed file's JSON tree, one top-level key per kind of data
 * (arrays of objects with an "id", or single objects), changed in place by the routes.
 */
public class Db {

    public final JsonObject root;

    private Db(JsonObject root) {
        this.root = root;
    }

    static Db load(String file) {
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(file)), StandardCharsets.UTF_8)) {
            return new Db(new JsonParser().parse(in).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("seed " + file, e);
        }
    }

    /** The array under key, made empty when missing. */
    public JsonArray list(String key) {
        if (!root.has(key)) {
            root.add(key, new JsonArray());
        }
        return root.getAsJsonArray(key);
    }

    /** The objects under key, for filtering. */
    public List<JsonObject> all(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The first object under key whose field, as text, equals value; or null. */
    public JsonObject find(String key, String field, Object value) {
        for (JsonObject o : all(key)) {
            if (String.valueOf(value).equals(str(o, field))) {
                return o;
            }
        }
        return null;
    }

    /** Adds o to the array under key with the next free "id"; returns o. */
    public JsonObject insert(String key, JsonObject o) {
        int id = 0;
        for (JsonObject e : all(key)) {
            id = Math.max(id, num(e, "id"));
        }
        o.addProperty("id", id + 1);
        list(key).add(o);
        return o;
    }

    /** A field as text ("" for JSON null), or null when missing. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null ? null : e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A numeric field, 0 when missing. */
    public static int num(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** Whether the array field of o holds value (compared as text). */
    public static boolean has(JsonObject o, String field, Object value) {
        JsonElement e = o.get(field);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.getAsString().equals(String.valueOf(value))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Laravel-style page (1-based): {data, current_page, last_page, per_page, total}. */
    public static JsonObject page(List<?> items, int page, int perPage) {
        // Only five keys, unlike Laravel, which also gives from, to, path and page links.
        JsonObject p = new JsonObject();
        perPage = Math.max(perPage, 1);
        int from = Math.max(page - 1, 0) * perPage;
        p.add("data", Reply.GSON.toJsonTree(items.subList(Math.min(from, items.size()), Math.min(from + perPage, items.size()))));
        // A page below 1 is echoed as sent, though data is the first page; Laravel reports it as
        // 1.
        p.addProperty("current_page", page);
        p.addProperty("last_page", Math.max(1, (items.size() + perPage - 1) / perPage));
        p.addProperty("per_page", perPage);
        p.addProperty("total", items.size());
        return p;
    }
}
