package com.bignerdranch.android.xundianplus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Server stand-in paths of the personal centre: the offline record check (against the patrol
 * records it holds, key "patrol_records"), the records sent again (xun_dian_ti_jiaos, the same
 * path as the patrol form's), the upload of past days' patrol logs (kept under "day_logs") and the
 * update package that the latest version's url names.
 */
public class PersonalRoutes {

    public static void register(StubServer s) {
        s.route("UUIDChaXun", PersonalRoutes::uuidCheck);
        s.route("xunDianJiLv", PersonalRoutes::dayLogs);
        s.route("xun_dian_ti_jiaos", PersonalRoutes::submit);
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

    // JSON {paramId: {id, mendianid, value, path, uuid, gps_*, ...}} -> "上传成功", one row per parameter
    // (can_shu_id, men_dian_id); a uuid sent again replaces its rows; no store or uuid -> 422
    private static Reply submit(Req r) {
        JsonArray rows = new JsonArray();
        String uuid = null;
        for (Map.Entry<String, JsonElement> e : r.json().getAsJsonObject().entrySet()) {
            JsonObject row = e.getValue().getAsJsonObject().deepCopy();
            uuid = Db.str(row, "uuid");
            if (Db.num(row, "mendianid") <= 0 || uuid == null || uuid.isEmpty()) {
                return Reply.status(422, "数据错误");
            }
            row.add("can_shu_id", row.remove("id"));
            row.add("men_dian_id", row.remove("mendianid"));
            row.addProperty("uid", r.uid());
            row.addProperty("created_at", CoreRoutes.now());
            rows.add(row);
        }
        if (uuid == null) {
            return Reply.status(422, "数据错误");
        }
        JsonArray all = r.server.db().list("patrol_records");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (uuid.equals(Db.str(all.get(i).getAsJsonObject(), "uuid"))) {
                all.remove(i);
            }
        }
        for (JsonElement row : rows) {
            r.server.db().insert("patrol_records", row.getAsJsonObject());
        }
        return Reply.text("上传成功");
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
