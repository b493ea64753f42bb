// Stand-in backend (JDK only): activities, their sign-ups, custom fields, guest types and the
// statistics computed from the stored records.
package standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Activities {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static LocalDateTime time(Object text) {
        String t = String.valueOf(text).replace('T', ' ');
        return LocalDateTime.parse(t.length() == 16 ? t + ":00" : t, TIME);
    }

    static void register(StandInServer s) {
        Store db = s.store;
        s.route("/api/v2/activity/getActivities", req -> list(s, req));
        s.route("/api/v2/activity/getActivitiesSubAdmin", req -> list(s, req));
        s.route("/api/v2/activity/getActivityDetail", req -> {
            s.user(req);
            return detail(db, activity(db, req.param("activityId", req.param("id"))));
        });
        s.route("/api/v2/user/checkAddActivityPermission", req -> {
            Map<String, Object> a = s.user(req);
            long made = db.filter("activities", x -> Store.num(x.get("UserID")) == Store.num(a.get("id"))).size();
            if (Store.num(a.get("gradeId")) <= 1 && made >= 4) {
                throw new StandInServer.Fail("-3", "免费版最多只能发起4个活动");
            }
            return null;
        });
        s.route("/api/v2/activity/checkIsAllowAddFee", req -> {
            Map<String, Object> a = s.user(req);
            if (!Boolean.TRUE.equals(a.get("zhilian"))) {
                throw new StandInServer.Fail("-1", "收费活动需先开通直联");
            }
            return null;
        });
        s.route("/api/v2/activity/addActivity", req -> {
            Map<String, Object> a = s.user(req);
            Map<String, Object> act = new LinkedHashMap<>();
            act.put("ID", db.nextId());
            act.put("UserID", a.get("id"));
            act.put("AddTime", now());
            act.put("ClickNo", 0L);
            act.put("IsExamine", false);
            fill(act, req.form);
            db.list("activities").add(act);
            return act.get("ID");
        });
        s.route("/api/v2/activity/updateActivity", req -> {
            s.user(req);
            Map<String, Object> act = activity(db, req.param("ID"));
            fill(act, req.form);
            return act.get("ID");
        });
        s.route("/api/v2/activity/copyActivity", req -> {
            Map<String, Object> a = s.user(req);
            Map<String, Object> copy = new LinkedHashMap<>(activity(db, req.param("activityId")));
            copy.put("ID", db.nextId());
            copy.put("UserID", a.get("id"));
            copy.put("Title", copy.get("Title") + "(复制)");
            copy.put("AddTime", now());
            db.list("activities").add(copy);
            return new StandInServer.Raw(Map.of("res", true, "errcode", "0", "errmsg", "", "data", copy.get("ID")));
        });

        // sign-ups of an activity: form body activityId=..&pageSize=..
        s.route("/api/v2/activity/getActivityList", req -> {
            s.user(req);
            String actId = req.param("activityId");
            List<Map<String, Object>> rows = signups(db, actId);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("res", true);
            out.put("errcode", "0");
            out.put("errmsg", "");
            out.put("factCount", (long) rows.size());
            out.put("data", rows);
            return new StandInServer.Raw(out);
        });
        s.route("/api/v2/activity/UpdateExamine", req -> {
            s.user(req);
            signup(db, req.param("activityListId")).put("Status", Long.parseLong(req.param("status")));
            return raw(true, "");
        });
        s.route("/api/v2/activity/cancel", req -> {
            s.user(req);
            signup(db, req.param("activityListId")).put("IsDeleted", true);
            return raw(true, "");
        });
        // add (ID 0) or change a sign-up: form body
        s.route("/api/v2/activity/UpdateActivityListAdminV2", req -> {
            s.user(req);
            Map<String, Object> row;
            if ("0".equals(req.param("ID"))) {
                row = new LinkedHashMap<>();
                row.put("ID", db.nextId());
                row.put("ActivityID", Long.parseLong(req.param("ActivityID")));
                row.put("Status", 1L);
                row.put("Fee", 0L);
                row.put("FeeName", "");
                row.put("Paid", false);
                row.put("AddTime", now());
                row.put("VCode", "v" + row.get("ID"));
                row.put("IsDeleted", false);
                db.list("signups").add(row);
            } else {
                row = signup(db, req.param("ID"));
            }
            for (Map.Entry<String, String> e : req.form.entrySet()) {
                if (!e.getKey().equals("ID") && !e.getKey().equals("ActivityID")) {
                    row.put(e.getKey(), e.getValue());
                }
            }
            return raw(true, "");
        });
        s.route("/api/v2/activity/updateActivityListAdminRemark", req -> {
            s.user(req);
            Map<String, Object> row = signup(db, req.param("ID"));
            for (String key : new String[]{"AdminRemark", "GuestType", "Room", "Seat"}) {
                row.put(key, req.param(key, ""));
            }
            return raw(true, "");
        });
        s.route("/api/v2/activity/GetSingleActivityList", req -> {
            s.user(req);
            return new StandInServer.Raw(Map.of("res", true, "errcode", "0", "errmsg", "", "data", signup(db, req.param("activityListId"))));
        });

        // custom sign-up fields of the user
        s.route("/api/v2/activity/getActivityOptionList", req -> {
            Map<String, Object> a = s.user(req);
            return db.filter("options", o -> Store.num(o.get("userId")) == Store.num(a.get("id")));
        });
        s.route("/api/v2/activity/addActivityOption", req -> {
            Map<String, Object> a = s.user(req);
            Map<String, Object> option = new LinkedHashMap<>();
            option.put("id", String.valueOf(db.nextId()));
            option.put("userId", a.get("id"));
            option(option, req.jsonMap());
            db.list("options").add(option);
            return null;
        });
        s.route("/api/v2/activity/updateActivityOption", req -> {
            s.user(req);
            Map<String, Object> option = db.find("options", o -> Store.str(o.get("id")).equals(Store.str(req.jsonMap().get("ID"))));
            if (option == null) {
                throw new StandInServer.Fail("1002", "没有此报名项");
            }
            option(option, req.jsonMap());
            return null;
        });
        s.route("/api/v2/activity/delActivityOption", req -> {
            s.user(req);
            db.list("options").removeIf(o -> Store.str(o.get("id")).equals(req.param("id")));
            return null;
        });

        // guest types of an activity
        s.route("/api/v2/activity/getActivityGroupList", req -> {
            s.user(req);
            return db.filter("groups", g -> Store.str(g.get("activityID")).equals(req.param("id", req.param("activityId"))));
        });
        s.route("/api/v2/activity/addActivityGroup", req -> {
            Map<String, Object> a = s.user(req);
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("id", String.valueOf(db.nextId()));
            group.put("activityID", req.param("ActivityId"));
            group.put("userID", String.valueOf(a.get("id")));
            group.put("addTime", now());
            group.put("title", req.param("Title"));
            group.put("orderBy", req.param("OrderBy"));
            db.list("groups").add(group);
            return null;
        });
        s.route("/api/v2/activity/editActivityGroup", req -> {
            s.user(req);
            Map<String, Object> group = db.find("groups", g -> Store.str(g.get("id")).equals(req.param("ID")));
            if (group == null) {
                throw new StandInServer.Fail("1002", "没有此分组");
            }
            group.put("title", req.param("Title"));
            group.put("orderBy", req.param("OrderBy"));
            return null;
        });
        s.route("/api/v2/activity/delActivityGroup", req -> {
            s.user(req);
            db.list("groups").removeIf(g -> Store.str(g.get("id")).equals(req.param("id")));
            return null;
        });

        // statistics, computed from the sign-ups, the views and the fees
        s.route("/api/v2/dataCube/getActivityListDate", req -> perDay(db, req, "signups", "AddTime"));
        s.route("/api/v2/dataCube/getActivityReadDate", req -> perDay(db, req, "views", "Time"));
        s.route("/api/v2/dataCube/getEachFeeDate", req -> {
            s.user(req);
            Map<String, Double> amounts = new TreeMap<>();
            for (Map<String, Object> row : signups(db, req.param("activityId"))) {
                if (Boolean.TRUE.equals(row.get("Paid"))) {
                    amounts.merge(String.valueOf(row.get("FeeName")), ((Number) row.get("Fee")).doubleValue(), Double::sum);
                }
            }
            List<Object> out = new ArrayList<>();
            amounts.forEach((title, amount) -> out.add(Map.of("title", title, "amount", amount)));
            return out;
        });
        s.route("/api/v2/dataCube/getFeePeopleNoDate", req -> {
            s.user(req);
            long paid = 0;
            long unpaid = 0;
            for (Map<String, Object> row : signups(db, req.param("activityId"))) {
                if (((Number) row.get("Fee")).doubleValue() > 0) {
                    if (Boolean.TRUE.equals(row.get("Paid"))) {
                        paid++;
                    } else {
                        unpaid++;
                    }
                }
            }
            return Map.of("paid", paid, "unpaid", unpaid);
        });
    }

    /** A custom field from the app's body (Title, InputType, Required, IsHidden, Placeholder, Option). */
    private static void option(Map<String, Object> option, Map<String, Object> body) {
        if (String.valueOf(body.getOrDefault("Title", "")).isEmpty()) {
            throw new StandInServer.Fail("1003", "报名项名称不能为空");
        }
        option.put("title", body.get("Title"));
        option.put("inputType", Store.str(body.get("InputType")));
        option.put("required", Boolean.parseBoolean(String.valueOf(body.get("Required"))));
        option.put("isHidden", Boolean.parseBoolean(String.valueOf(body.get("IsHidden"))));
        option.put("hidden", option.get("isHidden"));
        option.put("placeholder", body.get("Placeholder"));
        option.put("option", body.get("Option"));
    }

    static StandInServer.Raw raw(boolean res, String msg) {
        return new StandInServer.Raw(Map.of("res", res, "errcode", res ? "0" : "1", "errmsg", msg));
    }

    static Map<String, Object> activity(Store db, String id) {
        Map<String, Object> act = db.find("activities", a -> Store.str(a.get("ID")).equals(id));
        if (act == null) {
            throw new StandInServer.Fail("1002", "活动不存在");
        }
        return act;
    }

    static Map<String, Object> signup(Store db, String id) {
        Map<String, Object> row = db.find("signups", r -> Store.str(r.get("ID")).equals(id));
        if (row == null) {
            throw new StandInServer.Fail("1002", "报名记录不存在");
        }
        return row;
    }

    static List<Map<String, Object>> signups(Store db, String activityId) {
        return db.filter("signups", r -> Store.str(r.get("ActivityID")).equals(activityId) && !Boolean.TRUE.equals(r.get("IsDeleted")));
    }

    /** The activity as the app reads it, with its sign-up count, income and waiting reviews. */
    static Map<String, Object> detail(Store db, Map<String, Object> act) {
        Map<String, Object> out = new LinkedHashMap<>(act);
        List<Map<String, Object>> rows = signups(db, Store.str(act.get("ID")));
        double amount = 0;
        long waiting = 0;
        for (Map<String, Object> row : rows) {
            if (Boolean.TRUE.equals(row.get("Paid"))) {
                amount += ((Number) row.get("Fee")).doubleValue();
            }
            waiting += Store.num(row.get("Status")) == 0 ? 1 : 0;
        }
        out.put("HasJoinNum", (long) rows.size());
        out.put("Amount", amount);
        out.put("WaitExamine", String.valueOf(waiting));
        return out;
    }

    /** ActivityStatus 0 all, 1 going on (sign-up not yet stopped), 2 ended; title filters. */
    private static Object list(StandInServer s, StandInServer.Req req) {
        Map<String, Object> a = s.user(req);
        Store db = s.store;
        String status = req.param("ActivityStatus", "0");
        String title = req.param("title", "");
        int size = req.intParam("pageSize", 10);
        int index = req.intParam("pageIndex", 1);
        LocalDateTime now = LocalDateTime.now();
        long owner = a.get("ownerId") != null ? Store.num(a.get("ownerId")) : Store.num(a.get("id"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> act : db.list("activities")) {
            boolean going = time(act.get("TimeStop")).isAfter(now);
            if (Store.num(act.get("UserID")) != owner || !String.valueOf(act.get("Title")).contains(title)
                    || ("1".equals(status) && !going) || ("2".equals(status) && going)) {
                continue;
            }
            out.add(detail(db, act));
        }
        int from = Math.min(out.size(), (index - 1) * size);
        return new ArrayList<>(out.subList(from, Math.min(out.size(), from + size)));
    }

    private static void fill(Map<String, Object> act, Map<String, String> form) {
        List<Object> fees = new ArrayList<>();
        for (Map.Entry<String, String> e : form.entrySet()) {
            String key = e.getKey();
            if (key.startsWith("ActivityFees[")) {
                int index = Integer.parseInt(key.substring(13, key.indexOf(']')));
                String field = key.substring(key.indexOf("][") + 2, key.length() - 1);
                while (fees.size() <= index) {
                    fees.add(new LinkedHashMap<String, Object>());
                }
                ((Map<String, Object>) fees.get(index)).put(field, e.getValue());
            } else {
                act.put(key, e.getValue());
            }
        }
        if (!fees.isEmpty()) {
            act.put("ActivityFees", fees);
        }
        for (String key : new String[]{"UserLimit"}) {
            if (act.get(key) instanceof String) {
                act.put(key, ((String) act.get(key)).isEmpty() ? 0L : Long.parseLong((String) act.get(key)));
            }
        }
    }

    /** One {count} per day from beginDate to endDate, of the activity's rows on that day. */
    private static Object perDay(Store db, StandInServer.Req req, String table, String timeField) {
        String actId = req.param("activityId");
        LocalDate begin = LocalDate.parse(req.param("beginDate"));
        LocalDate end = LocalDate.parse(req.param("endDate"));
        List<Object> out = new ArrayList<>();
        for (LocalDate day = begin; !day.isAfter(end); day = day.plusDays(1)) {
            LocalDate d = day;
            long count = db.filter(table, r -> Store.str(r.get("ActivityID")).equals(actId)
                    && !Boolean.TRUE.equals(r.get("IsDeleted"))
                    && time(r.get(timeField)).toLocalDate().equals(d)).size();
            out.add(Map.of("count", count));
        }
        return out;
    }
}
