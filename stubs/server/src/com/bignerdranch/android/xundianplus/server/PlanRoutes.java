package com.bignerdranch.android.xundianplus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Server stand-in paths of the weekly patrol plans: the week calendar, submit, the user's week
 * (planned with completion, unplanned patrols, rejected), edit and delete of rejected plans, the
 * review (pending tree, agree / reject / delete, reviewed by date) and the reminders (today's and
 * this week's agreed plans, this month's unvisited stores). Plans are kept under "plans"
 * {id, uid, zhou (week's Monday), ri_qi, kai_shi_time, jie_shu_time, mendian_id, zhuang_tai
 * 待审核/正常/驳回, bo_hui_yi_jian, shen_he_ri_qi}; store visit frequencies under "pin_ci"
 * {uid, men_dian_id, pinci (visits a month: 0.25, 0.5, 1, 4)}. A patrol record of the user at a
 * planned store on the plan's day (the patrol routes keep them under "patrol_records") completes
 * the plan.
 */
public class PlanRoutes {

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public static void register(StubServer s) {
        s.route("xun_dian_zhou_ri_qi", PlanRoutes::weeks);
        s.route("xun_dian_ji_hua_ti_jiao", PlanRoutes::submit);
        s.route("ben_zhou_xun_dian_ji_hua", PlanRoutes::week);
        s.route("xiu_gai_xun_dian_ji_hua", PlanRoutes::edit);
        s.route("shan_chu_xun_dian_ji_hua", PlanRoutes::delete);
        s.route("ji_hua_wei_shen_he_data", r -> Reply.json(tree(r, p -> "待审核".equals(Db.str(p, "zhuang_tai")))));
        s.route("ji_hua_shen_he_app_yi", r -> Reply.json(tree(r, p -> !"待审核".equals(Db.str(p, "zhuang_tai"))
                && r.get("date", "").equals(Db.str(p, "shen_he_ri_qi")))));
        s.route("ji_hua_shen_he_app", PlanRoutes::review);
        s.route("ji_hua_fen_pei", PlanRoutes::today);
        s.route("zhou_ji_hua_fen_pei", PlanRoutes::thisWeek);
        s.route("wei_xun_cha_ming_xi_test", PlanRoutes::unvisited);
        s.route("menDianx", PlanRoutes::storePage);
    }

    interface Filter {
        boolean test(JsonObject plan);
    }

    static LocalDate monday(LocalDate d) {
        return d.with(DayOfWeek.MONDAY);
    }

    // [[this Monday, next Monday], [[7 dates], [7 dates]]]
    private static Reply weeks(Req r) {
        LocalDate mon = monday(LocalDate.now());
        JsonArray labels = new JsonArray();
        JsonArray dates = new JsonArray();
        for (int w = 0; w < 2; w++) {
            labels.add(mon.plusWeeks(w).toString());
            JsonArray days = new JsonArray();
            for (int d = 0; d < 7; d++) {
                days.add(mon.plusWeeks(w).plusDays(d).toString());
            }
            dates.add(days);
        }
        JsonArray out = new JsonArray();
        out.add(labels);
        out.add(dates);
        return Reply.json(out);
    }

    static boolean overlap(String s1, String e1, String s2, String e2) {
        return s1.compareTo(e2) < 0 && s2.compareTo(e1) < 0;
    }

    /** The user's plan on the same day whose time overlaps, other than those with ids in skip. */
    private static JsonObject clash(Req r, JsonObject plan, List<String> skip) {
        for (JsonObject p : r.server.db().all("plans")) {
            if (Db.num(p, "uid") == r.uid() && !skip.contains(Db.str(p, "id")) && !"驳回".equals(Db.str(p, "zhuang_tai"))
                    && Db.str(p, "ri_qi").equals(Db.str(plan, "ri_qi"))
                    && overlap(Db.str(plan, "kai_shi_time"), Db.str(plan, "jie_shu_time"), Db.str(p, "kai_shi_time"), Db.str(p, "jie_shu_time"))) {
                return p;
            }
        }
        return null;
    }

    private static String check(Req r, JsonObject plan, List<String> skip) {
        if (store(r, Db.str(plan, "mendian_id")) == null) {
            return "门店不存在";
        }
        if (Db.str(plan, "kai_shi_time").compareTo(Db.str(plan, "jie_shu_time")) >= 0) {
            return "开始时间不能大于结束时间";
        }
        return clash(r, plan, skip) != null ? "计划时间冲突" : null;
    }

    // {"0":{zhou, ri_qi, kai_shi_time, jie_shu_time, mendian_id}, ...} -> {msg, data: refused plans}
    private static Reply submit(Req r) {
        JsonArray refused = new JsonArray();
        int ok = 0;
        String error = null;
        for (Map.Entry<String, JsonElement> e : r.json().getAsJsonObject().entrySet()) {
            JsonObject in = e.getValue().getAsJsonObject();
            JsonObject plan = new JsonObject();
            plan.addProperty("uid", r.uid());
            plan.addProperty("zhou", Db.str(in, "zhou").replace("周", ""));
            for (String f : new String[]{"ri_qi", "kai_shi_time", "jie_shu_time", "mendian_id"}) {
                plan.addProperty(f, Db.str(in, f));
            }
            plan.addProperty("zhuang_tai", "待审核");
            plan.addProperty("bo_hui_yi_jian", "");
            String why = check(r, plan, new ArrayList<>());
            if (why == null) {
                r.server.db().insert("plans", plan);
                ok++;
            } else {
                error = why;
                JsonObject back = schedule(r, plan);
                back.addProperty("zhou", Db.str(plan, "zhou") + "周");
                back.addProperty("mendian_id", Db.num(plan, "mendian_id"));
                refused.add(back);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("msg", refused.size() == 0 ? "提交成功" : "提交成功" + ok + "条，" + refused.size() + "条未提交：" + error);
        o.add("data", refused);
        return Reply.json(o);
    }

    // ?name&pin_pai&moshi&page&paginate -> {data: [DoorStoreNews], last_page}: the company's stores
    // of the brand whose brand, number or name holds name, a page at a time
    private static Reply storePage(Req r) {
        List<JsonObject> out = new ArrayList<>();
        String brand = r.get("pin_pai", "");
        String like = r.get("name", "");
        for (JsonObject m : r.server.db().all("stores")) {
            if (Db.num(m, "gong_si_id") == Db.num(r.user, "logined_gongsi_id")
                    && (brand.isEmpty() || brand.equals(Db.str(m, "men_dian_ping_pai")))
                    && (Db.str(m, "men_dian_ping_pai") + Db.str(m, "men_dian_hao") + Db.str(m, "name")).contains(like)) {
                out.add(m);
            }
        }
        return Reply.json(Db.page(out, r.getInt("page", 1), r.getInt("paginate", 20)));
    }

    static JsonObject store(Req r, String id) {
        return r.server.db().find("stores", "id", id);
    }

    /**
     * The patrols that the patrol routes keep under "patrol_records" (one row per check item, the
     * rows of one patrol share a uuid), one each: {uid, men_dian_id, kai, jie} with the patrol's
     * start and end time ("yyyy-MM-dd HH:mm...").
     */
    static List<JsonObject> patrols(Req r) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject x : r.server.db().all("patrol_records")) {
            String kai = Db.str(x, "xun_kai_si_time");
            JsonObject p = new JsonObject();
            p.addProperty("uid", Db.num(x, "uid"));
            p.addProperty("men_dian_id", Db.str(x, "men_dian_id"));
            p.addProperty("kai", kai == null || kai.isEmpty() ? Db.str(x, "created_at") : kai);
            p.addProperty("jie", Db.str(x, "xun_jie_shu_time"));
            out.putIfAbsent(Db.str(x, "uuid"), p);
        }
        return new ArrayList<>(out.values());
    }

    /** Whether the user has patrolled the store on the day. */
    static boolean patrolled(Req r, int uid, String storeId, String day) {
        for (JsonObject p : patrols(r)) {
            if (Db.num(p, "uid") == uid && storeId.equals(Db.str(p, "men_dian_id")) && Db.str(p, "kai").startsWith(day)) {
                return true;
            }
        }
        return false;
    }

    /** A plan as ScheduleData / PlanData / PlanExamineWeekDayPlanData. */
    private static JsonObject schedule(Req r, JsonObject p) {
        JsonObject o = p.deepCopy();
        JsonObject st = store(r, Db.str(p, "mendian_id"));
        if (st != null) {
            o.addProperty("mendian_pin_pai", Db.str(st, "men_dian_ping_pai"));
            o.addProperty("mendian_hao", Db.str(st, "men_dian_hao"));
            o.addProperty("mendian_name", Db.str(st, "name"));
        }
        boolean done = "正常".equals(Db.str(p, "zhuang_tai")) && patrolled(r, Db.num(p, "uid"), Db.str(p, "mendian_id"), Db.str(p, "ri_qi"));
        o.addProperty("isWC", done ? "1" : "0");
        return o;
    }

    // is=1: the week's plans (not rejected) with completion and the unplanned patrols; is=2: the
    // week's rejected plans; the week is the one holding ri_qi
    private static Reply week(Req r) {
        LocalDate mon = monday(LocalDate.parse(r.get("ri_qi")));
        boolean rejected = "2".equals(r.get("is"));
        JsonArray data = new JsonArray();
        for (JsonObject p : r.server.db().all("plans")) {
            if (Db.num(p, "uid") == r.uid() && mon.equals(monday(LocalDate.parse(Db.str(p, "ri_qi"))))
                    && rejected == "驳回".equals(Db.str(p, "zhuang_tai"))) {
                data.add(schedule(r, p));
            }
        }
        JsonArray wai = new JsonArray();
        JsonArray riqi = new JsonArray();
        for (int d = 0; d < 7; d++) {
            riqi.add(mon.plusDays(d).toString());
        }
        for (JsonObject x : rejected ? new ArrayList<JsonObject>() : patrols(r)) {
            String day = Db.str(x, "kai").substring(0, 10);
            if (Db.num(x, "uid") != r.uid() || !mon.toString().equals(monday(LocalDate.parse(day)).toString())) {
                continue;
            }
            boolean planned = false;
            for (JsonObject p : r.server.db().all("plans")) {
                planned |= Db.num(p, "uid") == r.uid() && "正常".equals(Db.str(p, "zhuang_tai"))
                        && Db.str(p, "ri_qi").equals(day) && Db.str(p, "mendian_id").equals(Db.str(x, "men_dian_id"));
            }
            JsonObject st = store(r, Db.str(x, "men_dian_id"));
            if (planned || st == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("mendian_name", Db.str(st, "name"));
            o.addProperty("mendian_men_dian_ping_pai", Db.str(st, "men_dian_ping_pai"));
            o.addProperty("mendian_men_dian_hao", Db.str(st, "men_dian_hao"));
            o.addProperty("mendian_status", "完成");
            o.addProperty("updated_at", Db.str(x, "jie"));
            o.addProperty("xun_kai_si_time", Db.str(x, "kai"));
            o.addProperty("xun_jie_shu_time", Db.str(x, "jie"));
            wai.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("data_wai", wai);
        o.add("riqi", riqi);
        return Reply.json(o);
    }

    // {"0":{id, zhou, ri_qi, kai_shi_time, jie_shu_time, mendian_id}, ...}: the plans are sent
    // again for review
    private static Reply edit(Req r) {
        List<JsonObject> ins = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : r.json().getAsJsonObject().entrySet()) {
            ins.add(e.getValue().getAsJsonObject());
            ids.add(Db.str(e.getValue().getAsJsonObject(), "id"));
        }
        for (JsonObject in : ins) {
            JsonObject p = r.server.db().find("plans", "id", Db.str(in, "id"));
            if (p == null || Db.num(p, "uid") != r.uid()) {
                return Reply.text("计划不存在");
            }
            String error = check(r, in, ids);
            if (error != null) {
                return Reply.text(error);
            }
        }
        for (JsonObject in : ins) {
            JsonObject p = r.server.db().find("plans", "id", Db.str(in, "id"));
            for (String f : new String[]{"ri_qi", "kai_shi_time", "jie_shu_time", "mendian_id"}) {
                p.addProperty(f, Db.str(in, f));
            }
            p.addProperty("zhuang_tai", "待审核");
            p.addProperty("bo_hui_yi_jian", "");
        }
        return Reply.text("修改成功");
    }

    private static Reply delete(Req r) {
        for (Iterator<JsonElement> it = r.server.db().list("plans").iterator(); it.hasNext(); ) {
            JsonObject p = it.next().getAsJsonObject();
            if (Db.str(p, "id").equals(r.get("id")) && Db.num(p, "uid") == r.uid()) {
                it.remove();
                return Reply.text("删除成功");
            }
        }
        return Reply.text("计划不存在");
    }

    // [{uname, jihua:[{zhou, zhouJihua:[{zhouDay, day:[plan]}]}]}] of the reviewer's company
    private static JsonArray tree(Req r, Filter filter) {
        Map<String, Map<String, Map<String, JsonArray>>> users = new TreeMap<>();
        for (JsonObject p : r.server.db().all("plans")) {
            JsonObject u = r.server.db().find("users", "id", Db.num(p, "uid"));
            if (u == null || Db.num(u, "logined_gongsi_id") != Db.num(r.user, "logined_gongsi_id") || !filter.test(p)) {
                continue;
            }
            JsonObject day = schedule(r, p);
            day.addProperty("uid", Db.str(p, "uid"));
            LocalDate d = LocalDate.parse(Db.str(p, "ri_qi"));
            users.computeIfAbsent(Db.str(u, "name"), k -> new TreeMap<>())
                    .computeIfAbsent(Db.str(p, "zhou"), k -> new TreeMap<>())
                    .computeIfAbsent(d + " " + WEEK[d.getDayOfWeek().getValue() - 1], k -> new JsonArray()).add(day);
        }
        JsonArray out = new JsonArray();
        users.forEach((name, weeks) -> {
            JsonObject u = new JsonObject();
            u.addProperty("uname", name);
            JsonArray jihua = new JsonArray();
            weeks.forEach((zhou, days) -> {
                JsonObject w = new JsonObject();
                w.addProperty("zhou", zhou);
                JsonArray zhouJihua = new JsonArray();
                days.forEach((zhouDay, list) -> {
                    JsonObject d = new JsonObject();
                    d.addProperty("zhouDay", zhouDay);
                    d.add("day", list);
                    zhouJihua.add(d);
                });
                w.add("zhouJihua", zhouJihua);
                jihua.add(w);
            });
            u.add("jihua", jihua);
            out.add(u);
        });
        return out;
    }

    // state 正常 / 驳回 (with yijian) / 删除 for the ids in arr {"0":"id", ...}
    private static Reply review(Req r) {
        String state = r.get("state", "");
        if ("驳回".equals(state) && r.get("yijian", "").trim().isEmpty()) {
            return Reply.text("请填写驳回意见");
        }
        for (Map.Entry<String, JsonElement> e : new JsonParser().parse(r.get("arr", "{}")).getAsJsonObject().entrySet()) {
            JsonObject p = r.server.db().find("plans", "id", e.getValue().getAsString());
            if (p == null) {
                continue;
            }
            if ("删除".equals(state)) {
                r.server.db().list("plans").remove(p);
            } else {
                p.addProperty("zhuang_tai", state);
                p.addProperty("bo_hui_yi_jian", "驳回".equals(state) ? r.get("yijian") : "");
                p.addProperty("shen_he_ri_qi", LocalDate.now().toString());
            }
        }
        return Reply.text("删除".equals(state) ? "删除成功" : "审核成功");
    }

    /** The user's agreed plans on the days from..to as the reminders show them. */
    private static List<JsonObject> agreed(Req r, LocalDate from, LocalDate to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : r.server.db().all("plans")) {
            LocalDate d = LocalDate.parse(Db.str(p, "ri_qi"));
            if (Db.num(p, "uid") == r.uid() && "正常".equals(Db.str(p, "zhuang_tai")) && !d.isBefore(from) && !d.isAfter(to)) {
                out.add(p);
            }
        }
        out.sort((a, b) -> (Db.str(a, "ri_qi") + Db.str(a, "kai_shi_time")).compareTo(Db.str(b, "ri_qi") + Db.str(b, "kai_shi_time")));
        return out;
    }

    // today's agreed plans as RoutingStorePlanData
    private static Reply today(Req r) {
        JsonArray out = new JsonArray();
        LocalDate today = LocalDate.now();
        for (JsonObject p : agreed(r, today, today)) {
            JsonObject st = store(r, Db.str(p, "mendian_id"));
            JsonObject o = new JsonObject();
            o.addProperty("men_dian_id", Db.str(p, "mendian_id"));
            o.addProperty("gong_si_name", Db.str(st, "gong_si_ming_cheng"));
            o.addProperty("men_dian_hao", Db.str(st, "men_dian_hao"));
            o.addProperty("men_dian_name", Db.str(st, "name"));
            o.addProperty("men_dian_pin_pai", Db.str(st, "men_dian_ping_pai"));
            o.addProperty("men_dian_lat", Double.parseDouble(Db.str(st, "md_lat")));
            o.addProperty("men_dian_lng", Double.parseDouble(Db.str(st, "md_lng")));
            o.addProperty("men_dian_lei_xing", Db.str(st, "lei_xing"));
            o.addProperty("fan_wei", Db.str(st, "fan_wei"));
            o.addProperty("is_complete", patrolled(r, r.uid(), Db.str(p, "mendian_id"), today.toString()) ? 1 : 0);
            out.add(o);
        }
        return Reply.json(out);
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // this week's agreed plans by day: [{ri_qi, ji_hua_info:[store with juli from lat/lon]}]
    private static Reply thisWeek(Req r) {
        LocalDate mon = monday(LocalDate.now());
        Map<String, JsonArray> days = new LinkedHashMap<>();
        double lat = Double.parseDouble(r.get("lat", "0"));
        double lon = Double.parseDouble(r.get("lon", "0"));
        for (JsonObject p : agreed(r, mon, mon.plusDays(6))) {
            JsonObject st = store(r, Db.str(p, "mendian_id"));
            JsonObject o = new JsonObject();
            o.addProperty("mendian_pin_pai", Db.str(st, "men_dian_ping_pai"));
            o.addProperty("mendian_hao", Db.str(st, "men_dian_hao"));
            o.addProperty("mendian_name", Db.str(st, "name"));
            o.addProperty("md_lat", Double.parseDouble(Db.str(st, "md_lat")));
            o.addProperty("md_lng", Double.parseDouble(Db.str(st, "md_lng")));
            o.addProperty("juli", distance(lat, lon, Double.parseDouble(Db.str(st, "md_lat")), Double.parseDouble(Db.str(st, "md_lng"))));
            o.addProperty("men_dian_id", Db.str(p, "mendian_id"));
            o.addProperty("mendian_lei_xing", Db.str(st, "lei_xing"));
            o.addProperty("fan_wei", Db.str(st, "fan_wei"));
            o.addProperty("gongsi_name", Db.str(st, "gong_si_ming_cheng"));
            o.addProperty("is_complete", patrolled(r, r.uid(), Db.str(p, "mendian_id"), Db.str(p, "ri_qi")) ? 1 : 0);
            days.computeIfAbsent(Db.str(p, "ri_qi"), k -> new JsonArray()).add(o);
        }
        JsonArray out = new JsonArray();
        days.forEach((day, list) -> {
            JsonObject d = new JsonObject();
            d.addProperty("ri_qi", day);
            d.add("ji_hua_info", list);
            out.add(d);
        });
        return Reply.json(out);
    }

    // the user's stores visited less often this month than their frequency asks:
    // [{xundian_pinci, xundian_info:[{xundian_address, leixing_info:[{leixing_name, mendian_info:[store]}]}]}]
    private static Reply unvisited(Req r) {
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        Map<String, Map<String, Map<String, JsonArray>>> tree = new TreeMap<>();
        for (JsonObject f : r.server.db().all("pin_ci")) {
            JsonObject st = store(r, Db.str(f, "men_dian_id"));
            if (Db.num(f, "uid") != r.uid() || st == null) {
                continue;
            }
            double pinci = Double.parseDouble(Db.str(f, "pinci"));
            // a store visited less than once a month counts back over the months one visit covers
            LocalDate from = pinci >= 1 ? first : first.minusMonths(Math.round(1 / pinci) - 1);
            int done = 0;
            for (JsonObject x : patrols(r)) {
                if (Db.num(x, "uid") == r.uid() && Db.str(x, "men_dian_id").equals(Db.str(f, "men_dian_id"))
                        && !LocalDate.parse(Db.str(x, "kai").substring(0, 10)).isBefore(from)) {
                    done++;
                }
            }
            if (done >= Math.max(1, pinci)) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"men_dian_ping_pai", "men_dian_hao", "name", "men_dian_id", "gong_si_ming_cheng", "fan_wei", "md_lat", "md_lng"}) {
                o.addProperty(k, "men_dian_id".equals(k) ? Db.str(f, k) : Db.str(st, k));
            }
            o.addProperty("xun_dian_shu", done);
            tree.computeIfAbsent(Db.str(f, "pinci"), k -> new TreeMap<>())
                    .computeIfAbsent(Db.str(st, "men_dian_address"), k -> new TreeMap<>())
                    .computeIfAbsent(Db.str(st, "lei_xing"), k -> new JsonArray()).add(o);
        }
        JsonArray out = new JsonArray();
        tree.forEach((pinci, addresses) -> {
            JsonObject p = new JsonObject();
            p.addProperty("xundian_pinci", pinci);
            JsonArray info = new JsonArray();
            addresses.forEach((address, types) -> {
                JsonObject a = new JsonObject();
                a.addProperty("xundian_address", address);
                JsonArray leixing = new JsonArray();
                types.forEach((type, stores) -> {
                    JsonObject t = new JsonObject();
                    t.addProperty("leixing_name", type);
                    t.add("mendian_info", stores);
                    leixing.add(t);
                });
                a.add("leixing_info", leixing);
                info.add(a);
            });
            p.add("xundian_info", info);
            out.add(p);
        });
        return Reply.json(out);
    }
}
