/*
 * Binds each route name to a handler that reads and writes the shared db tables "companies",
 * "stores", "brands", "users", "plans", "pin_ci" and the patrol rows under ROWS, with store,
 * brand, type and people lists built from the company chosen by gsid or else the user's logged-in
 * company. The query handler filters the rows, sorts them newest first by created_at and pages
 * them, while review finds a row by id and deletes or changes it in place in the list from
 * db().list. The progress handlers build a Scope, which keeps the first row of each uuid in the
 * month (and user, if nonzero) as one patrol. Scope.store then pairs each agreed plan with the
 * last matching leftover patrol and removes it, so no patrol counts for two plans. figures,
 * byPerson, brandRows and storeRows add up these per-store objects, and brandRows sorts brands by
 * name and ends with a "合计" row that sums every brand.
 */
package com.bignerdranch.android.xundianplus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Server stand-in paths of the patrol records and their progress: the records query (one row per
 * parameter of a submitted patrol; rows of one patrol share a uuid) with its brand, store and
 * store-type pickers and its review (CanShuShenHe writes back to the row), and the progress
 * figures of a month, computed from the stores' visit frequencies ("pin_ci" {uid, men_dian_id,
 * pinci}), the agreed plans ("plans" {uid, ri_qi, mendian_id, zhuang_tai 正常}) and the patrols:
 * standard = the frequencies, planned = the agreed plans, done = those with a patrol of the same
 * user at the store on the plan's day (one patrol for each plan), actual = the patrols, unplanned =
 * the patrols left over. is=1 counts the asking user; a uid counts that user; otherwise the whole company.
 */
public class RecordsRoutes {

    /** The patrol rows, as the patrol paths keep them. */
    static final String ROWS = "patrol_records";

    public static void register(StubServer s) {
        s.route("XunDianShuJuData", RecordsRoutes::query);
        s.route("CanShuShenHe", RecordsRoutes::review);
        s.route("ChaXunPingPai", RecordsRoutes::brands);
        s.route("CHaXunLeiXing", RecordsRoutes::types);
        s.route("GGAMenDian", r -> storePage(r, r.get("pp", "")));
        s.route("GGAMenDian_user", r -> storePage(r, ""));
        s.route("GGAGongSi", RecordsRoutes::companies);
        s.route("GGAuser_role", RecordsRoutes::people);
        s.route("XDJD_shou_ye", r -> Reply.json(figures(new Scope(r, "1".equals(r.get("is")) ? r.uid() : 0),
                Db.str(company(r), "name"))));
        s.route("XDJD_ren_yuan", RecordsRoutes::byPerson);
        s.route("XDJD_jin_du_xiaolv", r -> brandRows(r, false));
        s.route("XDJD_men_dian", r -> brandRows(r, true));
        s.route("XDJD_jin_du_xiaolv_mixi", r -> storeRows(r, "pinpai"));
        s.route("XDJD_men_dian_mx", r -> storeRows(r, "men_dian_ping_pai"));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** The company asked for (gsid), else the user's. */
    private static JsonObject company(Req r) {
        return r.server.db().find("companies", "id", r.get("gsid", Db.str(r.user, "logined_gongsi_id")));
    }

    private static List<JsonObject> stores(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : r.server.db().all("stores")) {
            if (Db.num(m, "gong_si_id") == Db.num(company(r), "id")) {
                out.add(m);
            }
        }
        return out;
    }

    // ?likebt (store name) & tiJiaoRen & kstime & jstime & pinPai & canShuLeiXing (store type) &
    // XiangMuMingCheng (parameter) & page & pageno & moshi (1: rows with a photo) & gongSiName
    // -> RoutingStoreQueryNews, newest first
    private static Reply query(Req r) {
        JsonObject company = r.server.db().find("companies", "name", r.get("gongSiName"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : r.server.db().all(ROWS)) {
            String day = Db.str(row, "created_at").substring(0, 10);
            if (company != null && Db.num(row, "gong_si_id") == Db.num(company, "id")
                    && day.compareTo(r.get("kstime", "0")) >= 0 && day.compareTo(r.get("jstime", "9")) <= 0
                    && Db.str(row, "men_dian_name").contains(r.get("likebt", ""))
                    && Db.str(row, "user_name").contains(r.get("tiJiaoRen", ""))
                    && (empty(r.get("pinPai")) || r.get("pinPai").equals(Db.str(row, "men_dian_ping_pai")))
                    && (empty(r.get("canShuLeiXing")) || r.get("canShuLeiXing").equals(Db.str(row, "lei_xing")))
                    && Db.str(row, "can_shu_name").contains(r.get("XiangMuMingCheng", ""))
                    && (!"1".equals(r.get("moshi")) || !empty(Db.str(row, "path")))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Db.str(row, "id"));
                o.addProperty("created_at", Db.str(row, "created_at"));
                o.addProperty("shijian", Db.str(row, "created_at"));
                o.addProperty("created_user_name", Db.str(row, "user_name"));
                o.addProperty("mendian_men_dian_ping_pai", Db.str(row, "men_dian_ping_pai"));
                o.addProperty("mendian_men_dian_hao", Db.str(row, "men_dian_hao"));
                o.addProperty("mendian_name", Db.str(row, "men_dian_name"));
                o.addProperty("men_dian_lei_xing", Db.str(row, "lei_xing"));
                o.addProperty("canshu_name", Db.str(row, "can_shu_name"));
                for (String f : new String[]{"value", "path", "shen_cha", "tu_xiugai_hon", "xiu_gai", "nei_xiugai_huang"}) {
                    o.addProperty(f, Db.str(row, f));
                }
                out.add(o);
            }
        }
        out.sort((a, b) -> Db.str(b, "created_at").compareTo(Db.str(a, "created_at")));
        return Reply.json(Db.page(out, r.getInt("page", 1), r.getInt("pageno", 20)));
    }

    // id, shen_cha, value, TiJiaoMoShi: 1 delete, 2 spot check ("审查" = failed), 3 edit the value
    private static Reply review(Req r) {
        JsonArray rows = r.server.db().list(ROWS);
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            if (!Db.str(row, "id").equals(r.get("id"))) {
                continue;
            }
            switch (r.get("TiJiaoMoShi", "")) {
                case "1":
                    rows.remove(i);
                    return Reply.text("删除成功");
                case "2":
                    row.addProperty("shen_cha", r.get("shen_cha", ""));
                    row.addProperty("tu_xiugai_hon", "审查".equals(r.get("shen_cha")) ? "1" : "0");
                    return Reply.text("审核成功");
                case "3":
                    row.addProperty("value", r.get("value", ""));
                    row.addProperty("xiu_gai", "修改");
                    row.addProperty("nei_xiugai_huang", "1");
                    return Reply.text("修改成功");
                default:
                    return Reply.status(422, "提交模式错误");
            }
        }
        return Reply.status(404, "没有此记录");
    }

    // ?moshi & name & lei_xing -> [{id, name}], the brands of the company's stores (of that type)
    private static Reply brands(Req r) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject m : stores(r)) {
            if (empty(r.get("lei_xing")) || r.get("lei_xing").equals(Db.str(m, "lei_xing"))) {
                names.add(Db.str(m, "men_dian_ping_pai"));
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject b : r.server.db().all("brands")) {
            if (names.contains(Db.str(b, "name")) && Db.str(b, "name").contains(r.get("name", ""))) {
                out.add(b);
            }
        }
        return Reply.json(out);
    }

    // multipart ping_pai & moshi -> [[type, ...]], the types of the company's stores (of that brand)
    private static Reply types(Req r) {
        Set<String> types = new LinkedHashSet<>();
        for (JsonObject m : stores(r)) {
            if (empty(r.get("ping_pai")) || r.get("ping_pai").equals(Db.str(m, "men_dian_ping_pai"))) {
                types.add(Db.str(m, "lei_xing"));
            }
        }
        JsonArray out = new JsonArray();
        out.add(Reply.GSON.toJsonTree(types));
        return Reply.json(out);
    }

    // ?pp (brand) & like (name, number or brand) & gsid & moshi & page & paginate -> SelectStore
    private static Reply storePage(Req r, String brand) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : stores(r)) {
            String like = r.get("like", "");
            if ((brand.isEmpty() || brand.equals(Db.str(m, "men_dian_ping_pai")))
                    && (Db.str(m, "name").contains(like) || Db.str(m, "men_dian_hao").contains(like) || Db.str(m, "men_dian_ping_pai").contains(like))) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"id", "men_dian_hao", "name", "men_dian_ping_pai"}) {
                    o.addProperty(f, Db.str(m, f));
                }
                o.addProperty("men_dian_id", Db.str(m, "id"));
                out.add(o);
            }
        }
        return Reply.json(Db.page(out, r.getInt("page", 1), r.getInt("paginate", 20)));
    }

    // The user's companies -> [{id, name}]
    private static Reply companies(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : r.server.db().all("companies")) {
            if (userIn(r.user, Db.num(c, "id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Db.str(c, "id"));
                o.addProperty("name", Db.str(c, "name"));
                out.add(o);
            }
        }
        return Reply.json(out);
    }

    private static boolean userIn(JsonObject user, int companyId) {
        for (JsonElement e : user.getAsJsonArray("gong_si")) {
            if (Db.num(e.getAsJsonObject(), "id") == companyId) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> users(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : r.server.db().all("users")) {
            if (userIn(u, Db.num(company(r), "id"))) {
                out.add(u);
            }
        }
        return out;
    }

    // multipart name & gsid -> [{id, name}] of the company's people, or "没有数据"
    private static Reply people(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject u : users(r)) {
            if (Db.str(u, "name").contains(r.get("name", ""))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Db.str(u, "id"));
                o.addProperty("name", Db.str(u, "name"));
                out.add(o);
            }
        }
        return out.size() == 0 ? Reply.text("没有数据") : Reply.json(out);
    }

    /** What is counted: the company's stores in a month, for one user (uid) or all (0). */
    static class Scope {
        final Req r;
        final int uid;
        final String month;
        final List<JsonObject> patrols = new ArrayList<>();

        Scope(Req r, int uid) {
            this.r = r;
            this.uid = uid;
            this.month = r.get("date", CoreRoutes.now().substring(0, 7));
            Map<String, JsonObject> byUuid = new LinkedHashMap<>();
            for (JsonObject row : r.server.db().all(ROWS)) {
                if (Db.str(row, "created_at").startsWith(month) && (uid == 0 || Db.num(row, "uid") == uid)) {
                    byUuid.putIfAbsent(Db.str(row, "uuid"), row);
                }
            }
            patrols.addAll(byUuid.values());
        }

        Scope(Req r) {
            this(r, r.getInt("uid", 0));
        }

        private List<JsonObject> plans(String store) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : r.server.db().all("plans")) {
                if ("正常".equals(Db.str(p, "zhuang_tai")) && Db.str(p, "ri_qi").startsWith(month)
                        && Db.str(p, "mendian_id").equals(store) && (uid == 0 || Db.num(p, "uid") == uid)) {
                    out.add(p);
                }
            }
            return out;
        }

        /** The store's figures (StoreItemData) with its plans and patrols (XiangXiData). */
        JsonObject store(JsonObject m) {
            String id = Db.str(m, "id");
            double standard = 0;
            for (JsonObject f : r.server.db().all("pin_ci")) {
                if (Db.str(f, "men_dian_id").equals(id) && (uid == 0 || Db.num(f, "uid") == uid)) {
                    standard += Double.parseDouble(Db.str(f, "pinci"));
                }
            }
            List<JsonObject> left = new ArrayList<>();
            for (JsonObject p : patrols) {
                if (Db.str(p, "men_dian_id").equals(id)) {
                    left.add(p);
                }
            }
            int actual = left.size();
            JsonArray details = new JsonArray();
            int planned = 0;
            int done = 0;
            for (JsonObject p : plans(id)) {
                JsonObject patrol = null;
                for (JsonObject x : left) {
                    if (Db.num(x, "uid") == Db.num(p, "uid") && Db.str(x, "created_at").startsWith(Db.str(p, "ri_qi"))) {
                        patrol = x;
                    }
                }
                left.remove(patrol);
                planned++;
                done += patrol == null ? 0 : 1;
                details.add(detail(details.size(), Db.str(p, "ri_qi"), patrol == null ? "" : Db.str(patrol, "created_at")));
            }
            for (JsonObject p : left) {
                details.add(detail(details.size(), "", Db.str(p, "created_at")));
            }
            int unplanned = left.size();
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "men_dian_hao", "name", "men_dian_ping_pai"}) {
                o.addProperty(f, Db.str(m, f));
            }
            o.addProperty("biaoZhun", num(standard));
            o.addProperty("jiHua", num(planned));
            o.addProperty("shiJi", num(actual));
            o.addProperty("weiWanCheng", num(planned - done));
            o.addProperty("JiHuaWai", num(unplanned));
            o.add("XiangXiData", details);
            o.addProperty("gui_shu", num(standard));
            o.addProperty("wan_cheng", num(actual));
            o.addProperty("da_cheng_lv", percent(actual, standard));
            return o;
        }

        /** The figures of the stores with anything to count (every store for the whole company). */
        List<JsonObject> stores(String mdid) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : RecordsRoutes.stores(r)) {
                JsonObject o = store(m);
                if ((empty(mdid) || mdid.equals(Db.str(m, "id")))
                        && (uid == 0 || sum(o, "biaoZhun") + sum(o, "jiHua") + sum(o, "shiJi") > 0)) {
                    out.add(o);
                }
            }
            return out;
        }
    }

    private static JsonObject detail(int n, String planned, String done) {
        JsonObject d = new JsonObject();
        d.addProperty("id", String.valueOf(n + 1));
        d.addProperty("created_at_jh", planned);
        d.addProperty("created_at_wc", done);
        return d;
    }

    private static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private static String percent(double part, double whole) {
        return whole == 0 ? "0%" : Math.round(part * 100 / whole) + "%";
    }

    private static double sum(JsonObject o, String f) {
        return Double.parseDouble(Db.str(o, f));
    }

    /** The month's totals of the stores (RoutingStoreProgressData). */
    private static JsonObject figures(Scope scope, String name) {
        double standard = 0;
        double planned = 0;
        double actual = 0;
        double unplanned = 0;
        for (JsonObject o : scope.stores(null)) {
            standard += sum(o, "biaoZhun");
            planned += sum(o, "jiHua");
            actual += sum(o, "shiJi");
            unplanned += sum(o, "JiHuaWai");
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("zon_ping_ci", num(standard));
        o.addProperty("yue_ping_ci", num(planned));
        o.addProperty("yue_ping_ci_bfb", percent(planned, standard));
        o.addProperty("yue_shi_ji", num(actual));
        o.addProperty("yue_shi_ji_bfb", percent(actual, standard));
        o.addProperty("ji_hua_wai_de", num(unplanned));
        o.addProperty("ji_hua_wai_de_bfb", percent(unplanned, standard));
        return o;
    }

    // gsid & uid ("" = everyone) & date -> [RoutingStoreProgressData] per person; the total in whole
    // visits, as the people list reads it
    private static Reply byPerson(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject u : users(r)) {
            if (r.getInt("uid", 0) == 0 || r.getInt("uid", 0) == Db.num(u, "id")) {
                JsonObject o = figures(new Scope(r, Db.num(u, "id")), Db.str(u, "name"));
                o.addProperty("zon_ping_ci", String.valueOf(Math.round(sum(o, "zon_ping_ci"))));
                out.add(o);
            }
        }
        return Reply.json(out);
    }

    // gsid & uid & date (& mdid) -> one row per brand and a last row of totals: the company tab's
    // CompanyItemData (with its stores), or the store tab's StoreParentData
    private static Reply brandRows(Req r, boolean storeTab) {
        Map<String, List<JsonObject>> brands = new TreeMap<>();
        for (JsonObject o : new Scope(r).stores(r.get("mdid"))) {
            brands.computeIfAbsent(Db.str(o, "men_dian_ping_pai"), k -> new ArrayList<>()).add(o);
        }
        if (brands.isEmpty()) {
            return Reply.text("没有数据");
        }
        Map<String, List<JsonObject>> rows = new LinkedHashMap<>(brands);
        rows.put("合计", new ArrayList<>());
        JsonArray out = new JsonArray();
        List<JsonObject> all = new ArrayList<>();
        rows.forEach((brand, list) -> {
            all.addAll(list);
            JsonObject o = new JsonObject();
            o.addProperty("men_dian_ping_pai", brand);
            for (String f : new String[]{"biaoZhun", "jiHua", "shiJi", "weiWanCheng", "JiHuaWai"}) {
                double t = 0;
                for (JsonObject s : "合计".equals(brand) ? all : list) {
                    t += sum(s, f);
                }
                o.addProperty(f, num(t));
            }
            o.addProperty("gui_shu", Db.str(o, "biaoZhun"));
            o.addProperty("wan_cheng", Db.str(o, "shiJi"));
            o.addProperty("da_cheng_lv", percent(sum(o, "shiJi"), sum(o, "biaoZhun")));
            if (!storeTab) {
                o.add("mendian", Reply.GSON.toJsonTree(list));
            }
            out.add(o);
        });
        return Reply.json(out);
    }

    // ?page & gsid & uid & date & brand & paginate -> {last_page, data: the brand's stores}
    private static Reply storeRows(Req r, String brandField) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : new Scope(r).stores(null)) {
            if (Db.str(o, "men_dian_ping_pai").equals(r.get(brandField))) {
                out.add(o);
            }
        }
        return Reply.json(Db.page(out, r.getInt("page", 1), r.getInt("paginate", 10)));
    }
}
