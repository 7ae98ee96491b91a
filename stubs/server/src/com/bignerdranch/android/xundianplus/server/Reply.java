package com.bignerdranch.android.xundianplus.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** A reply of the server stand-in: status, content type and body. */
public class Reply {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final int code;
    public final String type;
    public final byte[] body;

    private Reply(int code, String type, byte[] body) {
        this.code = code;
        this.type = type;
        this.body = body;
    }

    /** 200 with the object (a POJO, a Map or a JsonElement) as JSON. */
    public static Reply json(Object o) {
        return json(200, o);
    }

    public static Reply json(int code, Object o) {
        return new Reply(code, "application/json; charset=utf-8", StubServer.utf8(GSON.toJson(o)));
    }

    /** 200 with plain text. */
    public static Reply text(String s) {
        return status(200, s);
    }

    public static Reply status(int code, String s) {
        return new Reply(code, "text/plain; charset=utf-8", StubServer.utf8(s));
    }

    public static Reply bytes(byte[] b, String type) {
        return new Reply(200, type, b);
    }
}
