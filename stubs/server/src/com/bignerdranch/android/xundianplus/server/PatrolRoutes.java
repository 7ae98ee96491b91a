package com.bignerdranch.android.xundianplus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Server stand-in paths of the store patrol: brands, store types, stores and their check
 * parameters, submitted patrol records (key "patrol_records", one row per parameter), and events
 * (key "events") with their follow-ups (key "event_records").
 */
public class PatrolRoutes {

    public static void register(StubServer s) {
        s.route("get_ping_pai", PatrolRoutes::brands);
        s.route("ChaXunMenDianLeiXing", PatrolRoutes::storeTypes);
        s.route("menDian", PatrolRoutes::stores);
        for (JsonObject store : s.db().all("stores")) {
            s.route("menDian/" + Db.num(store, "id"), r -> storeParams(r, Db.num(store, "id")));
        }
        s.route("xun_dian_ti_jiaos", PatrolRoutes::submit);
        s.route("shi_jian_lei_xing_lie_biao", PatrolRoutes::eventTypes);
        s.route("get_zhui_zong_ji_lus", PatrolRoutes::openEvents);
        s.route("zhui_zong_add", PatrolRoutes::eventAdd);
    }

    private static int company(Req r) {
        return Db.num(r.user, "logined_gongsi_id");
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    // The brands of the user's company -> [{id, name}]
    private static Reply brands(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject b : r.server.db().all("brands")) {
            if (Db.num(b, "gong_si_id") == company(r)) {
                out.add(b);
            }
        }
        return Reply.json(out);
    }

    // The stores of the user's company, by brand (pin_pai), type (lei_xing) and a name or number (name)
    private static List<JsonObject> storesOf(Req r) {
        String brand = r.get("pin_pai");
        String type = r.get("lei_xing");
        String like = r.get("name");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : r.server.db().all("stores")) {
            if (Db.num(m, "gong_si_id") == company(r)
                    && (empty(brand) || brand.equals(Db.str(m, "men_dian_ping_pai")))
                    && (empty(type) || type.equals(Db.str(m, "lei_xing")))
                    && (empty(like) || Db.str(m, "name").contains(like) || Db.str(m, "men_dian_hao").contains(like))) {
                out.add(m);
            }
        }
        return out;
    }

    // multipart ping_pai -> [[type, ...]], the store types of the brand's stores
    private static Reply storeTypes(Req r) {
        Set<String> types = new LinkedHashSet<>();
        for (JsonObject m : storesOf(r)) {
            types.add(Db.str(m, "lei_xing"));
        }
        JsonArray inner = new JsonArray();
        for (String t : types) {
            inner.add(t);
        }
        JsonArray out = new JsonArray();
        out.add(inner);
        return Reply.json(out);
    }

    // ?pin_pai&moshi&lei_xing (or form name, pin_pai) -> [DoorStoreNews]
    private static Reply stores(Req r) {
        return Reply.json(storesOf(r));
    }

    // RoutingStoreNewById: the store and the check parameters of its template, in their order
    private static Reply storeParams(Req r, int id) {
        JsonObject m = r.server.db().find("stores", "id", id);
        if (Db.num(m, "gong_si_id") != company(r)) {
            return Reply.status(404, "没有此门店");
        }
        JsonObject t = r.server.db().find("can_shu_lei_xing", "id", Db.num(m, "can_shu_lei_xing_id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", Db.str(m, "id"));
        o.addProperty("gong_si_id", Db.str(m, "gong_si_id"));
        o.addProperty("name", Db.str(m, "name"));
        o.addProperty("fan_wei", Db.str(m, "fan_wei"));
        for (String f : new String[]{"tian_xie_shi", "xun_dian_pin_ci", "richang_jiancha_fen_shu", "anquan_jiancha_fen_shu"}) {
            o.add(f, t.get(f));
        }
        JsonArray params = new JsonArray();
        int sort = 0;
        for (JsonElement e : t.getAsJsonArray("can_shu")) {
            JsonObject p = r.server.db().find("can_shu", "id", e.getAsInt()).deepCopy();
            JsonObject pivot = new JsonObject();
            pivot.addProperty("sort_id", String.valueOf(++sort));
            pivot.addProperty("men_dian_can_shu_lei_xing_id", Db.str(t, "id"));
            pivot.addProperty("men_dian_can_shu_id", Db.str(p, "id"));
            p.add("pivot", pivot);
            params.add(p);
        }
        o.add("can_shu", params);
        return Reply.json(o);
    }

    // JSON {paramId: {id, mendianid, value, path, uuid, gps_*, times, chao_*, scores}} -> "上传成功";
    // kept as one row per parameter; a uuid sent again replaces its rows
    private static Reply submit(Req r) {
        JsonObject body = r.json().getAsJsonObject();
        List<JsonObject> rows = new ArrayList<>();
        String uuid = null;
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            JsonObject v = e.getValue().getAsJsonObject();
            JsonObject store = r.server.db().find("stores", "id", Db.str(v, "mendianid"));
            JsonObject param = r.server.db().find("can_shu", "id", Db.str(v, "id"));
            uuid = Db.str(v, "uuid");
            if (store == null || param == null || empty(uuid)) {
                return Reply.status(422, "数据错误");
            }
            JsonObject row = v.deepCopy();
            row.remove("id");
            row.remove("mendianid");
            row.addProperty("can_shu_id", Db.num(param, "id"));
            row.addProperty("can_shu_name", Db.str(param, "name"));
            row.addProperty("jian_cha_lei_xing", Db.str(param, "jian_cha_lei_xing"));
            row.addProperty("men_dian_id", Db.num(store, "id"));
            for (String f : new String[]{"gong_si_id", "men_dian_ping_pai", "men_dian_hao", "lei_xing"}) {
                row.add(f, store.get(f));
            }
            row.addProperty("men_dian_name", Db.str(store, "name"));
            row.addProperty("uid", r.uid());
            row.addProperty("user_name", Db.str(r.user, "name"));
            row.addProperty("created_at", CoreRoutes.now());
            rows.add(row);
        }
        if (rows.isEmpty()) {
            return Reply.status(422, "数据错误");
        }
        JsonArray all = r.server.db().list("patrol_records");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (uuid.equals(Db.str(all.get(i).getAsJsonObject(), "uuid"))) {
                all.remove(i);
            }
        }
        for (JsonObject row : rows) {
            r.server.db().insert("patrol_records", row);
        }
        return Reply.text("上传成功");
    }

    // name, gongsi_id -> [{id, name}] of the company's event types containing name, or "无数据"
    private static Reply eventTypes(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject t : r.server.db().all("event_types")) {
            if (Db.str(t, "gong_si_id").equals(r.get("gongsi_id")) && Db.str(t, "name").contains(r.get("name", ""))) {
                out.add(t);
            }
        }
        return out.size() == 0 ? Reply.text("无数据") : Reply.json(out);
    }

    private static JsonObject lastRecord(Req r, int eventId) {
        JsonObject last = null;
        for (JsonObject x : r.server.db().all("event_records")) {
            if (Db.num(x, "event_id") == eventId) {
                last = x;
            }
        }
        return last;
    }

    // gongsi_id, men_dian_id -> the store's open events (status below 5), each with its last follow-up id
    private static Reply openEvents(Req r) {
        JsonObject store = r.server.db().find("stores", "id", r.get("men_dian_id"));
        JsonArray out = new JsonArray();
        for (JsonObject ev : r.server.db().all("events")) {
            if (store != null && Db.num(ev, "men_dian_id") == Db.num(store, "id")
                    && Db.str(ev, "gong_si_id").equals(r.get("gongsi_id")) && Db.num(ev, "shi_jian_zhuang_tai") < 5) {
                JsonObject o = new JsonObject();
                o.addProperty("zhui_zong_id", Db.num(lastRecord(r, Db.num(ev, "id")), "id"));
                for (String f : new String[]{"shi_jian_hao", "shi_jian_lei_xing", "shi_jian_zhuang_tai", "shi_jian_miao_shu", "men_dian_id"}) {
                    o.add(f, ev.get(f));
                }
                o.add("men_dian_pin_pai", store.get("men_dian_ping_pai"));
                o.add("men_dian_hao", store.get("men_dian_hao"));
                o.add("men_dian_name", store.get("name"));
                o.add("shi_jian_ji_lu_shi_jian", ev.get("updated_at"));
                out.add(o);
            }
        }
        return Reply.json(out);
    }

    // multipart men_dian_id, shi_jian_lei_xing, shi_jian_miao_shu, shi_jian_zhuang_tai, phone {"n": path},
    // isFrom 1 (a new event) or 2 (a follow-up of shi_jian_hao / zhui_zong_id) -> text
    private static Reply eventAdd(Req r) {
        JsonObject store = r.server.db().find("stores", "id", r.get("men_dian_id"));
        JsonObject ev;
        if ("2".equals(r.get("isFrom"))) {
            ev = r.server.db().find("events", "shi_jian_hao", r.get("shi_jian_hao", "-"));
            JsonObject rec = r.server.db().find("event_records", "id", r.get("zhui_zong_id"));
            if (ev == null && rec != null) {
                ev = r.server.db().find("events", "id", Db.num(rec, "event_id"));
            }
            if (ev == null) {
                return Reply.status(404, "没有此事件");
            }
        } else {
            if (store == null) {
                return Reply.status(404, "没有此门店");
            }
            ev = new JsonObject();
            String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
            ev.addProperty("shi_jian_hao", String.format("SJ%s%03d", day, r.server.db().list("events").size() + 1));
            ev.addProperty("gong_si_id", Db.num(store, "gong_si_id"));
            ev.addProperty("men_dian_id", Db.num(store, "id"));
            ev.addProperty("uid", r.uid());
            ev.addProperty("created_at", CoreRoutes.now());
            r.server.db().insert("events", ev);
        }
        ev.addProperty("shi_jian_lei_xing", r.get("shi_jian_lei_xing"));
        ev.addProperty("shi_jian_miao_shu", r.get("shi_jian_miao_shu"));
        ev.addProperty("shi_jian_zhuang_tai", r.getInt("shi_jian_zhuang_tai", 1));
        ev.addProperty("updated_at", CoreRoutes.now());
        JsonObject rec = new JsonObject();
        rec.addProperty("event_id", Db.num(ev, "id"));
        for (String f : new String[]{"shi_jian_lei_xing", "shi_jian_miao_shu", "shi_jian_zhuang_tai"}) {
            rec.add(f, ev.get(f));
        }
        JsonArray phone = new JsonArray();
        for (Map.Entry<String, JsonElement> e : new JsonParser().parse(r.get("phone", "{}")).getAsJsonObject().entrySet()) {
            phone.add(new JsonPrimitive(e.getValue().getAsString()));
        }
        rec.add("phone", phone);
        rec.addProperty("uid", r.uid());
        rec.addProperty("created_at", CoreRoutes.now());
        r.server.db().insert("event_records", rec);
        return Reply.text("提交成功，事件号：" + Db.str(ev, "shi_jian_hao"));
    }
}
