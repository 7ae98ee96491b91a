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
 * events (get_zhui_zong_ji_lu). Data: "events" [{id, shi_jian_hao, gong_si_id, men_dian_id,
 * users_id, shi_jian_lei_xing, shi_jian_miao_shu, shi_jian_zhuang_tai, path:[photo paths],
 * created_at, gen_jin:[follow-ups with users_id, shi_jian_lei_xing, shi_jian_miao_shu,
 * shi_jian_zhuang_tai, path, created_at]}]; the store of an event from "stores".
 */
public class EventsRoutes {

    public static void register(StubServer s) {
        s.route("ZhuiZongJiLuData", EventsRoutes::records);
        s.route("get_zhui_zong_ji_lu", EventsRoutes::storeEvents);
    }

    // The report and each follow-up of the user's company's events as one record each, newest
    // first, kept when they match every filter that is given.
    private static Reply records(Req r) throws ParseException {
        Db db = r.server.db();
        int gongSi = Db.num(r.user, "logined_gongsi_id");
        Date ks = day(r.get("kstime", ""));
        Date js = day(r.get("jstime", ""));
        int zhuangTai = r.getInt("shiJianZhuangTai", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : db.all("events")) {
            JsonObject md = db.find("stores", "id", Db.num(e, "men_dian_id"));
            if (Db.num(e, "gong_si_id") != gongSi || md == null
                    || !Db.str(md, "name").contains(r.get("likebt", ""))
                    || !r.get("pinPai", Db.str(md, "men_dian_ping_pai")).equals(Db.str(md, "men_dian_ping_pai"))
                    || !Db.str(e, "shi_jian_hao").contains(r.get("shiJianHao", ""))) {
                continue;
            }
            List<JsonObject> jiLu = new ArrayList<>();
            jiLu.add(e);
            for (JsonElement g : e.has("gen_jin") ? e.getAsJsonArray("gen_jin") : new JsonArray()) {
                jiLu.add(g.getAsJsonObject());
            }
            for (JsonObject j : jiLu) {
                JsonObject u = db.find("users", "id", Db.num(j, "users_id"));
                String name = u == null ? "" : Db.str(u, "name");
                Date d = day(Db.str(j, "created_at").substring(0, 10));
                if (!name.contains(r.get("tiJiaoRen", ""))
                        || !r.get("shiJianLeiXing", Db.str(j, "shi_jian_lei_xing")).equals(Db.str(j, "shi_jian_lei_xing"))
                        || zhuangTai != 0 && zhuangTai != Db.num(j, "shi_jian_zhuang_tai")
                        || ks != null && d.before(ks) || js != null && d.after(js)) {
                    continue;
                }
                JsonObject o = row(e, md);
                o.addProperty("shi_jian_lei_xing", Db.str(j, "shi_jian_lei_xing"));
                o.addProperty("shi_jian_miao_shu", Db.str(j, "shi_jian_miao_shu"));
                o.addProperty("shi_jian_zhuang_tai", Db.num(j, "shi_jian_zhuang_tai"));
                o.addProperty("shi_jian_ji_lu_shi_jian", Db.str(j, "created_at"));
                o.addProperty("ti_jiao_ren", name);
                JsonArray path = new JsonArray();
                for (JsonElement p : j.has("path") ? j.getAsJsonArray("path") : new JsonArray()) {
                    path.add(r.base + p.getAsString());
                }
                o.add("path", path);
                out.add(o);
            }
        }
        out.sort((a, b) -> Db.str(b, "shi_jian_ji_lu_shi_jian").compareTo(Db.str(a, "shi_jian_ji_lu_shi_jian")));
        return Reply.json(out);
    }

    // gongsi_id + men_dian_id -> the store's events, each as its latest state
    private static Reply storeEvents(Req r) {
        Db db = r.server.db();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : db.all("events")) {
            if (Db.num(e, "gong_si_id") == r.getInt("gongsi_id", 0) && Db.num(e, "men_dian_id") == r.getInt("men_dian_id", 0)) {
                JsonObject o = row(e, db.find("stores", "id", Db.num(e, "men_dian_id")));
                JsonObject j = e;
                if (e.has("gen_jin") && e.getAsJsonArray("gen_jin").size() > 0) {
                    JsonArray g = e.getAsJsonArray("gen_jin");
                    j = g.get(g.size() - 1).getAsJsonObject();
                }
                o.addProperty("shi_jian_lei_xing", Db.str(j, "shi_jian_lei_xing"));
                o.addProperty("shi_jian_zhuang_tai", Db.num(j, "shi_jian_zhuang_tai"));
                o.addProperty("shi_jian_ji_lu_shi_jian", Db.str(j, "created_at"));
                o.addProperty("shi_jian_miao_shu", Db.str(j, "shi_jian_miao_shu"));
                o.addProperty("men_dian_id", Db.num(e, "men_dian_id"));
                out.add(o);
            }
        }
        return Reply.json(out);
    }

    private static JsonObject row(JsonObject e, JsonObject md) {
        JsonObject o = new JsonObject();
        o.addProperty("shi_jian_hao", Db.str(e, "shi_jian_hao"));
        o.addProperty("men_dian_pin_pai", md == null ? "" : Db.str(md, "men_dian_ping_pai"));
        o.addProperty("men_dian_hao", md == null ? "" : Db.str(md, "men_dian_hao"));
        o.addProperty("men_dian_name", md == null ? "" : Db.str(md, "name"));
        return o;
    }

    // "y-M-d" as the app sends it (the date picker does not pad), or null when empty
    private static Date day(String s) throws ParseException {
        return s.isEmpty() ? null : new SimpleDateFormat("yyyy-M-d").parse(s);
    }
}
