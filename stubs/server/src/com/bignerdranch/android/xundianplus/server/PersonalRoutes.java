package com.bignerdranch.android.xundianplus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Server stand-in paths of the personal centre: the offline record check (against the patrol
 * records it holds, key "patrol_records"; the records sent again go to the patrol form's
 * xun_dian_ti_jiaos, PatrolRoutes), the upload of past days' patrol logs (kept under "day_logs") and the
 * update package that the latest version's url names.
 */
public class PersonalRoutes {

    public static void register(StubServer s) {
        s.route("UUIDChaXun", PersonalRoutes::uuidCheck);
        s.route("xunDianJiLv", PersonalRoutes::dayLogs);
        String apk = Db.str(s.db().root.getAsJsonObject("app_version"), "url");
        s.open(apk, r -> Reply.bytes(StubServer.utf8("update package " + apk), "application/vnd.android.package-archive"));
    }

    // JSON {"0": uuid, "1": uuid, ...} -> CheckData {data: [the uuids of which no patrol record is held]}
    private static Reply uuidCheck(Req r) {
        JsonArray wanted = new JsonArray();
        for (Map.Entry<String, JsonElement> e : r.json().getAsJsonObject().entrySet()) {
            if (r.server.db().find("patrol_records", "uuid", e.getValue().getAsString()) == null) {
                wanted.add(e.getValue());
            }
        }
        JsonObject o = new JsonObject();
        o.add("data", wanted);
        return Reply.json(o);
    }

    // JSON CacheNativeDayData {time, gsname, data: [DayData]} -> "上传成功"; one row per entry
    private static Reply dayLogs(Req r) {
        JsonObject body = r.json().getAsJsonObject();
        for (JsonElement e : body.getAsJsonArray("data")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.add("gsname", body.get("gsname"));
            row.addProperty("uid", r.uid());
            r.server.db().insert("day_logs", row);
        }
        return Reply.text("上传成功");
    }
}
