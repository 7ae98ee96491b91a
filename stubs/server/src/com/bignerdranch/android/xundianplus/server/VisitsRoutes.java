package com.bignerdranch.android.xundianplus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in paths of the visits: add a visit with its photos (key "visits"), the visit
 * query with its filters and pages, and the content and photo reviews that write back to it.
 */
public class VisitsRoutes {

    public static void register(StubServer s) {
        s.route("bai_fang_add", VisitsRoutes::add);
        s.route("BaiFangShuJuChaXun", VisitsRoutes::query);
        s.route("BaiFangShuJuChaXunTuPian", VisitsRoutes::review);
    }

    // VisitSubmitData as JSON; phone is a JSON string {"1":path,...}
    private static Reply add(Req r) {
        JsonObject in = r.json().getAsJsonObject();
        if (r.server.db().find(STORES, "id", Db.num(in, "men_dian_id")) == null) {
            return Reply.text("门店不存在");
        }
        JsonObject v = new JsonObject();
        v.addProperty("uid", r.uid());
        v.addProperty("gong_si_id", Db.num(r.user, "logined_gongsi_id"));
        for (String f : new String[]{"men_dian_id", "kai_shi_time", "jie_shu_time", "addr", "addr1", "lng", "lat", "bai_fang_nei_rong"}) {
            v.add(f, in.get(f));
        }
        v.addProperty("nei_rong_fan_kui", "");
        v.addProperty("nei_xiugai_huang", "");
        JsonArray photos = new JsonArray();
        String phone = Db.str(in, "phone");
        if (phone != null && !phone.isEmpty()) {
            int id = lastPhotoId(r.server.db());
            for (Map.Entry<String, JsonElement> e : Reply.GSON.fromJson(phone, JsonObject.class).entrySet()) {
                JsonObject p = new JsonObject();
                p.addProperty("id", ++id);
                p.addProperty("path", e.getValue().getAsString());
                p.addProperty("phone_is_hg", "");
                p.addProperty("phone_fan_kui", "");
                p.addProperty("created_at", CoreRoutes.now());
                photos.add(p);
            }
        }
        v.add("photos", photos);
        r.server.db().insert("visits", v);
        return Reply.text("提交成功");
    }

    // filters: likebt (store name), tiJiaoRen, kstime~jstime (days of kai_shi_time), pinPai; page, pageno
    private static Reply query(Req r) {
        Db db = r.server.db();
        String name = r.get("likebt", ""), who = r.get("tiJiaoRen", ""), brand = r.get("pinPai", "");
        String from = r.get("kstime", ""), to = r.get("jstime", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : db.all("visits")) {
            JsonObject store = db.find(STORES, "id", Db.num(v, "men_dian_id"));
            JsonObject user = db.find("users", "id", Db.num(v, "uid"));
            String day = Db.str(v, "kai_shi_time").substring(0, 10);
            if (Db.num(v, "gong_si_id") != Db.num(r.user, "logined_gongsi_id")
                    || !Db.str(store, "name").contains(name) || !Db.str(store, "men_dian_ping_pai").contains(brand)
                    || !Db.str(user, "name").contains(who)
                    || !from.isEmpty() && day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) > 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", Db.str(v, "id"));
            o.addProperty("uname", Db.str(user, "name"));
            o.addProperty("men_dian_pin_pai", Db.str(store, "men_dian_ping_pai"));
            o.addProperty("men_dian_hao", Db.str(store, "men_dian_hao"));
            o.addProperty("men_dian_name", Db.str(store, "name"));
            for (String f : new String[]{"kai_shi_time", "jie_shu_time", "bai_fang_nei_rong", "nei_rong_fan_kui", "nei_xiugai_huang"}) {
                o.add(f, v.get(f));
            }
            o.add("BaiFangPhoneFan", v.get("photos"));
            rows.add(o);
        }
        rows.sort((a, b) -> Db.str(b, "kai_shi_time").compareTo(Db.str(a, "kai_shi_time")));
        return Reply.json(Db.page(rows, r.getInt("page", 1), r.getInt("pageno", 10)));
    }

    // ZhaoZhuoMS 内容审核 (id = visit), 抽查 / 反馈 / 删除 (id = photo)
    private static Reply review(Req r) {
        String mode = r.get("ZhaoZhuoMS", "");
        if ("内容审核".equals(mode)) {
            JsonObject v = r.server.db().find("visits", "id", r.get("id"));
            if (v == null) {
                return Reply.text("审核失败");
            }
            v.addProperty("nei_rong_fan_kui", r.get("FanKui", ""));
            v.addProperty("nei_xiugai_huang", "1");
            return Reply.text("审核成功");
        }
        for (JsonObject v : r.server.db().all("visits")) {
            JsonArray photos = v.getAsJsonArray("photos");
            for (JsonElement e : photos) {
                JsonObject p = e.getAsJsonObject();
                if (!Db.str(p, "id").equals(r.get("id"))) {
                    continue;
                }
                if ("抽查".equals(mode)) {
                    p.addProperty("phone_is_hg", r.get("isHeGE", ""));
                } else if ("反馈".equals(mode)) {
                    p.addProperty("phone_fan_kui", r.get("FanKui", ""));
                } else if ("删除".equals(mode) && "是".equals(r.get("isShanChu"))) {
                    photos.remove(e);
                } else {
                    return Reply.text("审核失败");
                }
                return Reply.text("审核成功");
            }
        }
        return Reply.text("审核失败");
    }

    private static int lastPhotoId(Db db) {
        int id = 0;
        for (JsonObject v : db.all("visits")) {
            for (JsonElement p : v.getAsJsonArray("photos")) {
                id = Math.max(id, Db.num(p.getAsJsonObject(), "id"));
            }
        }
        return id;
    }

    private static final String STORES = "stores";
}
