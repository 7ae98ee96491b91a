package com.bignerdranch.android.xundianplus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Server stand-in paths of attendance and leave: the user's sign settings (position, range, rest
 * days, shift, approvers; key "qian_dao_fan_wei"), the day's sign rows (key "kao_qing", made from
 * the user's shift the first time a day is asked for), signing, overtime and make-up requests,
 * leave requests (key "qing_jia"), and their review along the requester's approvers.
 */
public class AttendanceRoutes {

    static final String EMPTY = "[\"\\u6570\\u636e\\u4e3a\\u7a7a\"]"; // ["数据为空"], as the app compares it

    public static void register(StubServer s) {
        s.route("yong_hu_qian_dao_fan_wei", AttendanceRoutes::range);
        s.route("cha_xun_kao", AttendanceRoutes::days);
        s.route("kao_qing_ti_jiao", AttendanceRoutes::sign);
        s.route("shen_qing_jia_ban", AttendanceRoutes::overtime);
        s.route("shen_qing_bu_qian", AttendanceRoutes::makeUp);
        s.route("jia_bu_shen_he_cha_xun", AttendanceRoutes::signReviewList);
        s.route("jia_bu_shen_he_ti_jiao", r -> review(r, "kao_qing", r.get("kqid"), r.get("state"), "bo_hui", r.get("bo_hui")));
        s.route("qing_jia_add", AttendanceRoutes::leaveAdd);
        s.route("qing_jia_cha_xun", AttendanceRoutes::leaveMine);
        s.route("qing_jia_wei_shen_he_data", r -> leaveReviewList(r, null, null));
        s.route("qing_jia_yi_shen_he_data", r -> leaveReviewList(r, r.get("kstime", ""), r.get("jstime", "")));
        s.route("qing_jia_shen_he", r -> review(r, "qing_jia", r.get("id"), r.get("zhuang_tai"), "bu_tong_yi_yuan_yin", r.get("bu_tong_yi_yuan_yin")));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static JsonObject setting(Req r, int uid) {
        return r.server.db().find("qian_dao_fan_wei", "uid", uid);
    }

    // {"0": {day_1..day_7 ("1" = rest day), lat, lng, wu_cha_fan_wei}}
    private static Reply range(Req r) {
        JsonObject o = setting(r, r.uid()).deepCopy();
        o.remove("shen_pi");
        JsonObject reply = new JsonObject();
        reply.add("0", o);
        return Reply.json(reply);
    }

    // start, end -> [SignData{date, data:[SignItemData]}], one per day, the user's rows of that day
    private static Reply days(Req r) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(f.parse(r.get("start", today())));
        Date end = f.parse(r.get("end", today()));
        JsonArray out = new JsonArray();
        for (int n = 0; !c.getTime().after(end) && n < 62; n++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            String date = f.format(c.getTime());
            List<JsonObject> rows = dayRows(r, date);
            rows.sort((a, b) -> Db.str(a, "time").compareTo(Db.str(b, "time")));
            JsonObject day = new JsonObject();
            day.addProperty("date", date);
            day.add("data", Reply.GSON.toJsonTree(rows));
            out.add(day);
        }
        return Reply.json(out);
    }

    private static List<JsonObject> dayRows(Req r, String date) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject k : r.server.db().all("kao_qing")) {
            if (Db.num(k, "uid") == r.uid() && date.equals(Db.str(k, "date"))) {
                rows.add(k);
            }
        }
        if (rows.stream().noneMatch(k -> k.has("bcid"))) {
            JsonObject set = setting(r, r.uid());
            JsonObject shift = r.server.db().find("ban_ci", "id", Db.str(set, "bcid"));
            rows.add(row(r, set, date, "签到", date + " " + Db.str(shift, "qian_dao"), shift));
            rows.add(row(r, set, date, "签退", date + " " + Db.str(shift, "qian_tui"), shift));
        }
        return rows;
    }

    private static JsonObject row(Req r, JsonObject set, String date, String type, String time, JsonObject shift) {
        JsonObject k = new JsonObject();
        k.addProperty("uid", r.uid());
        k.addProperty("date", date);
        k.addProperty("type", type);
        k.addProperty("time", time);
        k.addProperty("state", "无考勤");
        for (String f : new String[]{"lat", "lng", "wu_cha_fan_wei"}) {
            k.addProperty(f, Db.str(set, f));
        }
        if (shift != null) {
            k.addProperty("bcid", Db.str(shift, "id"));
            k.addProperty("bc_name", Db.str(shift, "name"));
        }
        k.addProperty("created_at", CoreRoutes.now());
        return r.server.db().insert("kao_qing", k);
    }

    // id, gps_lat, gps_lng, gps_addr, qin_dao_cha_chu: signs today's row; late/early from its time
    private static Reply sign(Req r) {
        JsonObject k = r.server.db().find("kao_qing", "id", r.get("id"));
        if (k == null || Db.num(k, "uid") != r.uid()) {
            return Reply.text("考勤数据不存在");
        }
        if (!today().equals(Db.str(k, "date"))) {
            return Reply.text("只能提交当天的考勤");
        }
        if (!"无考勤".equals(Db.str(k, "state"))) {
            return Reply.text("已考勤，请勿重复提交");
        }
        String now = CoreRoutes.now();
        boolean in = "签到".equals(Db.str(k, "type"));
        boolean onTime = in ? now.compareTo(Db.str(k, "time")) <= 0 : now.compareTo(Db.str(k, "time")) >= 0;
        k.addProperty("state", onTime ? Db.str(k, "type") + "成功" : in ? "迟到" : "早退");
        k.addProperty("kao_qing_time", now);
        for (String f : new String[]{"gps_lat", "gps_lng", "gps_addr", "qin_dao_cha_chu"}) {
            k.addProperty(f, r.get(f, ""));
        }
        return Reply.text("提交成功，" + Db.str(k, "state"));
    }

    private static void startReview(Req r, JsonObject o) {
        o.add("shen_pi", setting(r, r.uid()).get("shen_pi").deepCopy());
        o.addProperty("step", 0);
    }

    // qian_dao_time, qian_tui_time ("yyyy-MM-dd HH:mm"), gps_*: a sign-in and a sign-out row to review
    private static Reply overtime(Req r) {
        String in = r.get("qian_dao_time", ""), out = r.get("qian_tui_time", "");
        if (in.length() < 16 || out.length() < 16) {
            return Reply.text("请选择加班时间");
        }
        if (in.compareTo(out) >= 0) {
            return Reply.text("加班签退时间须晚于签到时间");
        }
        String[] times = {in, out};
        for (int i = 0; i < 2; i++) {
            String time = times[i];
            JsonObject k = new JsonObject();
            k.addProperty("uid", r.uid());
            k.addProperty("date", time.substring(0, 10));
            k.addProperty("type", i == 0 ? "签到" : "签退");
            k.addProperty("time", time + ":00");
            k.addProperty("kao_qing_time", time + ":00");
            k.addProperty("state", "加班审核中");
            for (String f : new String[]{"gps_lat", "gps_lng", "gps_addr"}) {
                k.addProperty(f, r.get(f, ""));
            }
            k.addProperty("created_at", CoreRoutes.now());
            startReview(r, k);
            r.server.db().insert("kao_qing", k);
        }
        return Reply.text("申请成功");
    }

    // id: a missed row (无考勤) of a day before now goes to review as 补签
    private static Reply makeUp(Req r) {
        JsonObject k = r.server.db().find("kao_qing", "id", r.get("id"));
        if (k == null || Db.num(k, "uid") != r.uid() || !"无考勤".equals(Db.str(k, "state"))) {
            return Reply.text("该考勤不能补签");
        }
        k.addProperty("state", "补签审核中");
        k.addProperty("created_at", CoreRoutes.now());
        startReview(r, k);
        return Reply.text("申请成功");
    }

    // Waiting (补签审核中, 加班审核中, 待审核) and this user is the approver at its step
    private static boolean pendingFor(JsonObject o, int uid) {
        JsonArray chain = o.getAsJsonArray("shen_pi");
        int step = Db.num(o, "step");
        String state = Db.str(o, o.has("state") ? "state" : "qing_jia_zhuang_tai");
        return state.contains("审核") && chain != null && step < chain.size() && chain.get(step).getAsInt() == uid;
    }

    private static boolean reviewedBy(JsonObject o, int uid) {
        JsonArray chain = o.getAsJsonArray("shen_pi");
        for (int i = 0; chain != null && i < Db.num(o, "step"); i++) {
            if (chain.get(i).getAsInt() == uid) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject userInfo(Req r, int uid) {
        JsonObject u = r.server.db().find("users", "id", uid);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(uid));
        o.addProperty("name", Db.str(u, "name"));
        o.addProperty("touXiang", Db.str(u, "touXiang"));
        return o;
    }

    // The record with its requester and approvers as UserInfo, and each approver's zhuang_tai_N
    private static JsonObject out(Req r, JsonObject o) {
        JsonObject c = o.deepCopy();
        c.add("users_id_s", userInfo(r, Db.num(o, "uid")));
        JsonArray chain = o.getAsJsonArray("shen_pi");
        for (int i = 0; chain != null && i < chain.size() && i < 3; i++) {
            c.add("users_id_" + (i + 1) + "_s", userInfo(r, chain.get(i).getAsInt()));
            if (!o.has("zhuang_tai_" + (i + 1))) {
                c.addProperty("zhuang_tai_" + (i + 1), "");
            }
        }
        c.remove("shen_pi");
        return c;
    }

    // date ("yyyy-MM-dd", may go on with a time) within [start, end]
    private static boolean inRange(String date, String start, String end) {
        return date.compareTo(start) >= 0 && date.substring(0, 10).compareTo(end) <= 0;
    }

    // tiao_jian 未审核: make-up and overtime rows waiting for this user; 已审核 + start, end: rows
    // of those days this user has reviewed. None -> ["数据为空"]
    private static Reply signReviewList(Req r) {
        boolean done = "已审核".equals(r.get("tiao_jian"));
        JsonArray list = new JsonArray();
        for (JsonObject k : r.server.db().all("kao_qing")) {
            if (done ? reviewedBy(k, r.uid()) && inRange(Db.str(k, "date"), r.get("start", ""), r.get("end", "9999"))
                    : pendingFor(k, r.uid())) {
                list.add(out(r, k));
            }
        }
        return list.size() == 0 ? Reply.text(EMPTY) : Reply.json(list);
    }

    // Agree moves the record to the next approver (the last one makes it 成功 / 同意); refuse ends it
    private static Reply review(Req r, String key, String id, String state, String reasonField, String reason) {
        JsonObject o = r.server.db().find(key, "id", id);
        if (o == null || !pendingFor(o, r.uid())) {
            return Reply.text("没有待您审核的记录");
        }
        boolean agree = "同意".equals(state);
        if (!agree && !"不同意".equals(state)) {
            return Reply.text("审核状态错误");
        }
        int step = Db.num(o, "step");
        o.addProperty("zhuang_tai_" + (step + 1), state);
        o.addProperty("step", step + 1);
        boolean last = step + 1 >= o.getAsJsonArray("shen_pi").size();
        if ("kao_qing".equals(key)) {
            String kind = Db.str(o, "state").substring(0, 2); // 补签 / 加班
            if (!agree || last) {
                o.addProperty("state", kind + (agree ? "成功" : "驳回"));
            }
        } else if (!agree || last) {
            o.addProperty("qing_jia_zhuang_tai", state);
        }
        if (!agree) {
            o.addProperty(reasonField, reason == null ? "" : reason);
        }
        return Reply.text("审核成功");
    }

    private static final String[] LEAVE_FIELDS = {"bu_meng", "qing_jia_lei_xing", "qing_jia_yuan_yin", "an_tian_qing_jia",
            "an_shi_jian_dun", "an_shi_jian_duan_shang_wu_kai_shi", "an_shi_jian_duan_shang_wu_jie_shu",
            "an_shi_jian_duan_xia_wu_kai_shi", "an_shi_jian_duan_xia_wu_jie_shu"};

    // A leave request: type, reason and days (an_tian_qing_jia) or one day with time slots
    private static Reply leaveAdd(Req r) {
        if (r.get("qing_jia_lei_xing", "").isEmpty() || r.get("qing_jia_yuan_yin", "").isEmpty()
                || r.get("an_tian_qing_jia", "").isEmpty() && r.get("an_shi_jian_dun", "").isEmpty()) {
            return Reply.text("请假信息不完整");
        }
        JsonObject q = new JsonObject();
        q.addProperty("uid", r.uid());
        for (String f : LEAVE_FIELDS) {
            q.addProperty(f, r.get(f, ""));
        }
        q.addProperty("qing_jia_zhuang_tai", "待审核");
        q.addProperty("created_at", CoreRoutes.now());
        startReview(r, q);
        r.server.db().insert("qing_jia", q);
        return Reply.text("提交成功");
    }

    // The user's own leave requests, newest first
    private static Reply leaveMine(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject q : r.server.db().all("qing_jia")) {
            if (Db.num(q, "uid") == r.uid()) {
                list.add(out(r, q));
            }
        }
        List<JsonElement> sorted = new ArrayList<>();
        list.forEach(sorted::add);
        sorted.sort((a, b) -> Db.num(b.getAsJsonObject(), "id") - Db.num(a.getAsJsonObject(), "id"));
        return Reply.json(sorted);
    }

    // start == null: requests waiting for this user; else those this user reviewed, made in [start, end]
    private static Reply leaveReviewList(Req r, String start, String end) {
        JsonArray list = new JsonArray();
        for (JsonObject q : r.server.db().all("qing_jia")) {
            if (start == null ? pendingFor(q, r.uid())
                    : reviewedBy(q, r.uid()) && inRange(Db.str(q, "created_at"), start, end)) {
                list.add(out(r, q));
            }
        }
        return Reply.json(list);
    }
}
