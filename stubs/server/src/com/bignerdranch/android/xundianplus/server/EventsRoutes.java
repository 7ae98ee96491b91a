package com.bignerdranch.android.xundianplus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Server stand-in paths of the event records: the record query (ZhuiZongJiLuData) and one store's
 * events (get_zhui_zong_ji_lu). They read the events that PatrolRoutes keeps: "events" (each
 * event's current state), "event_records" (the report and each follow-up, with its photos under
 * "phone"), "stores" and "users".
 */
public class EventsRoutes {

    public static void register(StubServer s) {
        s.route("ZhuiZongJiLuData", EventsRoutes::records);
        s.route("get_zhui_zong_ji_lu", EventsRoutes::storeEvents);
    }

    // likebt (store name), pinPai, shiJianHao, shiJianLeiXing, shiJianZhuangTai (0 = any),
    // tiJiaoRen, kstime, jstime -> the matching records of the user's company's events, newest first
    private static Reply records(Req r) throws ParseException {
        Db db = r.server.db();
        Date ks = day(r.get("kstime", ""));
        Date js = day(r.get("jstime", ""));
        int zhuangTai = r.getInt("shiJianZhuangTai", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : db.all("event_records")) {
            JsonObject ev = db.find("events", "id", Db.num(rec, "event_id"));
            JsonObject md = db.find("stores", "id", Db.num(ev, "men_dian_id"));
            JsonObject u = db.find("users", "id", Db.num(rec, "uid"));
            String name = u == null ? "" : Db.str(u, "name");
            Date d = day(Db.str(rec, "created_at").substring(0, 10));
            if (Db.num(ev, "gong_si_id") != Db.num(r.user, "logined_gongsi_id")
                    || !Db.str(md, "name").contains(r.get("likebt", ""))
                    || !r.get("pinPai", Db.str(md, "men_dian_ping_pai")).equals(Db.str(md, "men_dian_ping_pai"))
                    || !Db.str(ev, "shi_jian_hao").contains(r.get("shiJianHao", ""))
                    || !r.get("shiJianLeiXing", Db.str(rec, "shi_jian_lei_xing")).equals(Db.str(rec, "shi_jian_lei_xing"))
                    || zhuangTai != 0 && zhuangTai != Db.num(rec, "shi_jian_zhuang_tai")
                    || !name.contains(r.get("tiJiaoRen", ""))
                    || ks != null && d.before(ks) || js != null && d.after(js)) {
                continue;
            }
            JsonObject o = row(ev, md, rec);
            o.addProperty("ti_jiao_ren", name);
            JsonArray path = new JsonArray();
            for (JsonElement p : rec.getAsJsonArray("phone")) {
                path.add(r.base + p.getAsString());
            }
            o.add("path", path);
            out.add(o);
        }
        out.sort((a, b) -> Db.str(b, "shi_jian_ji_lu_shi_jian").compareTo(Db.str(a, "shi_jian_ji_lu_shi_jian")));
        return Reply.json(out);
    }

    // gongsi_id, men_dian_id -> the store's events, each as it stands now
    private static Reply storeEvents(Req r) {
        Db db = r.server.db();
        JsonArray out = new JsonArray();
        for (JsonObject ev : db.all("events")) {
            if (Db.str(ev, "gong_si_id").equals(r.get("gongsi_id")) && Db.str(ev, "men_dian_id").equals(r.get("men_dian_id"))) {
                JsonObject o = row(ev, db.find("stores", "id", Db.num(ev, "men_dian_id")), ev);
                o.addProperty("shi_jian_ji_lu_shi_jian", Db.str(ev, "updated_at"));
                o.addProperty("men_dian_id", Db.num(ev, "men_dian_id"));
                out.add(o);
            }
        }
        return Reply.json(out);
    }

    // The event and store fields of a row, with the type, description, status and time of rec
    private static JsonObject row(JsonObject ev, JsonObject md, JsonObject rec) {
        JsonObject o = new JsonObject();
        o.addProperty("shi_jian_hao", Db.str(ev, "shi_jian_hao"));
        o.addProperty("men_dian_pin_pai", Db.str(md, "men_dian_ping_pai"));
        o.addProperty("men_dian_hao", Db.str(md, "men_dian_hao"));
        o.addProperty("men_dian_name", Db.str(md, "name"));
        o.addProperty("shi_jian_lei_xing", Db.str(rec, "shi_jian_lei_xing"));
        o.addProperty("shi_jian_miao_shu", Db.str(rec, "shi_jian_miao_shu"));
        o.addProperty("shi_jian_zhuang_tai", Db.num(rec, "shi_jian_zhuang_tai"));
        o.addProperty("shi_jian_ji_lu_shi_jian", Db.str(rec, "created_at"));
        return o;
    }

    // "y-M-d" as the app sends it (the date picker does not pad), or null when empty
    private static Date day(String s) throws ParseException {
        return s.isEmpty() ? null : new SimpleDateFormat("yyyy-M-d").parse(s);
    }
}
