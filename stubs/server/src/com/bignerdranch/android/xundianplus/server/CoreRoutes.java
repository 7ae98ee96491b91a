package com.bignerdranch.android.xundianplus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Server stand-in paths that every part shares: login, the profile, permissions, error reports,
 * photo upload, the latest version, and notices.
 */
public class CoreRoutes {

    public static void register(StubServer s) {
        s.open("login", CoreRoutes::login);
        s.open("app_version", CoreRoutes::version);
        s.open("tong_zhi_gong_gao_xiang_qing", CoreRoutes::noticePage);
        s.route("user", CoreRoutes::user);
        s.route("UserDataQuanXian", r -> Reply.text(Db.has(r.user, "quan_xian", r.get("name")) ? "有" : "无"));
        s.route("AppError", CoreRoutes::appError);
        s.route("xun_dian_ti_jiao/tuPian", CoreRoutes::photo);
        s.route("get_tong_zhi_gong_gao_is", CoreRoutes::noticeNews);
        s.route("get_tong_zhi_gong_gao", CoreRoutes::notices);
        s.route("post_tong_zhi_gong_gao", CoreRoutes::noticeRead);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // zhanghao + mima -> {"token","uid"}; refused -> {"message"}
    private static Reply login(Req r) {
        for (JsonObject u : r.server.db().all("users")) {
            if (Db.str(u, "zhanghao").equals(r.get("zhanghao")) && Db.str(u, "mima").equals(r.get("mima"))) {
                JsonObject o = new JsonObject();
                o.addProperty("token", r.server.issueToken(Db.num(u, "id")));
                o.addProperty("uid", Db.num(u, "id"));
                return Reply.json(o);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("message", "账号或密码错误");
        return Reply.json(o);
    }

    private static Reply version(Req r) {
        JsonObject v = r.server.db().root.getAsJsonObject("app_version").deepCopy();
        String url = Db.str(v, "url");
        if (url != null && !url.startsWith("http")) {
            v.addProperty("url", r.base + url);
        }
        return Reply.json(v);
    }

    // UserMineData with the user's companies (CompanyData, pivot.is_show from the user's link)
    private static Reply user(Req r) {
        JsonObject u = r.user;
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "name", "bian_hao", "gong_hao", "mobile_phone", "touXiang", "logined_gongsi_id"}) {
            o.add(f, u.get(f));
        }
        JsonArray gongSi = new JsonArray();
        for (JsonElement e : u.getAsJsonArray("gong_si")) {
            JsonObject c = r.server.db().find("companies", "id", Db.num(e.getAsJsonObject(), "id")).deepCopy();
            JsonObject pivot = new JsonObject();
            pivot.addProperty("is_show", Db.num(e.getAsJsonObject(), "is_show"));
            c.add("pivot", pivot);
            gongSi.add(c);
        }
        o.add("gong_si", gongSi);
        return Reply.json(o);
    }

    private static Reply appError(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", r.uid());
        for (String f : new String[]{"body", "jie_kou", "name"}) {
            o.addProperty(f, r.get(f));
        }
        o.addProperty("time", now());
        r.server.db().insert("app_errors", o);
        return Reply.text("成功");
    }

    // multipart photo + uid, fileName, id, type -> ImgSuccessed {"path"}; the file is served at path;
    // kept under "photos" as {id, fileName, type, can_shu_id (the form's id), uid, time, path}
    private static Reply photo(Req r) {
        Req.Part p = r.files.get("photo");
        if (p == null) {
            return Reply.status(422, "没有图片");
        }
        JsonObject o = new JsonObject();
        o.addProperty("fileName", r.get("fileName"));
        o.addProperty("type", r.get("type"));
        o.addProperty("can_shu_id", r.get("id"));
        o.addProperty("uid", r.uid());
        o.addProperty("time", now());
        r.server.db().insert("photos", o);
        String path = "uploads/" + Db.num(o, "id") + "-" + p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        o.addProperty("path", path);
        r.server.putFile(path, p.bytes);
        JsonObject reply = new JsonObject();
        reply.addProperty("path", path);
        return Reply.json(reply);
    }

    // Inbox (is=1): notices sent to the user; outbox (is=0): notices the user sent
    private static List<JsonObject> box(Req r, boolean inbox) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : r.server.db().all("notices")) {
            boolean mine = Db.num(n, "fa_jian_ren") == r.uid();
            if (inbox ? !mine && Db.has(n, "shou_jian_ren", r.uid()) : mine) {
                out.add(n);
            }
        }
        out.sort((a, b) -> Db.str(b, "created_at").compareTo(Db.str(a, "created_at")));
        return out;
    }

    private static String news(Req r, boolean inbox) {
        for (JsonObject n : box(r, inbox)) {
            if (!Db.has(n, "yi_du", r.uid())) {
                return "有";
            }
        }
        return "无";
    }

    // MessageData: tong_zhi = new in the inbox, gong_gao = new in the outbox, zong = either
    private static Reply noticeNews(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("tong_zhi", news(r, true));
        o.addProperty("gong_gao", news(r, false));
        o.addProperty("zong", "有".equals(Db.str(o, "tong_zhi")) || "有".equals(Db.str(o, "gong_gao")) ? "有" : "无");
        return Reply.json(o);
    }

    // ?is&page&pageno -> Notice {data:[NoticeData], current_page}
    private static Reply notices(Req r) {
        List<JsonObject> data = new ArrayList<>();
        for (JsonObject n : box(r, !"0".equals(r.get("is", "1")))) {
            JsonObject d = new JsonObject();
            for (String f : new String[]{"id", "lei_xing", "biao_ti", "gong_si_id", "content", "created_at"}) {
                d.addProperty(f, Db.str(n, f));
            }
            JsonObject company = r.server.db().find("companies", "id", Db.str(n, "gong_si_id"));
            d.addProperty("gong_name", company == null ? "" : Db.str(company, "name"));
            d.addProperty("url", r.base + "app/tong_zhi_gong_gao_xiang_qing?id=" + Db.str(n, "id"));
            d.addProperty("yiDu", Db.has(n, "yi_du", r.uid()) ? "1" : "0");
            data.add(d);
        }
        return Reply.json(Db.page(data, r.getInt("page", 1), r.getInt("pageno", 10)));
    }

    // multipart id: the user has read the notice
    private static Reply noticeRead(Req r) {
        JsonObject n = r.server.db().find("notices", "id", r.get("id"));
        if (n == null) {
            return Reply.status(404, "没有此通知");
        }
        if (!Db.has(n, "yi_du", r.uid())) {
            if (!n.has("yi_du")) {
                n.add("yi_du", new JsonArray());
            }
            n.getAsJsonArray("yi_du").add(new JsonPrimitive(r.uid()));
        }
        return Reply.text("成功");
    }

    // The page a notice's url opens in the app's WebView
    private static Reply noticePage(Req r) {
        JsonObject n = r.server.db().find("notices", "id", r.get("id"));
        if (n == null) {
            return Reply.status(404, "没有此通知");
        }
        String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + esc(Db.str(n, "biao_ti"))
                + "</h3><p>" + esc(Db.str(n, "created_at")) + "</p><p>" + esc(Db.str(n, "content")) + "</p></body></html>";
        return Reply.bytes(StubServer.utf8(html), "text/html; charset=utf-8");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
