// Stand-in backend (JDK only): check-ins of the activities, who checked in (records), the batch
// upload of offline check-ins, the list by e-mail and the check-in staff accounts.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CheckIns {

    static void register(StandInServer s) {
        Store db = s.store;
        // type 1: going on, 0: ended
        s.route("/api/v2/checkIn/getCheckInList", req -> {
            Map<String, Object> a = s.user(req);
            boolean ended = "0".equals(req.param("type"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : db.list("checkins")) {
                if (Store.num(c.get("UserID")) == Store.num(a.get("id")) && Boolean.TRUE.equals(c.get("Ended")) == ended) {
                    rows.add(view(db, c));
                }
            }
            return new StandInServer.Raw(Map.of("res", true, "errcode", "0", "errmsg", "", "data", rows));
        });
        s.route("/api/v2/checkIn/deleteCheckIn", req -> {
            s.user(req);
            boolean removed = db.list("checkins").removeIf(c -> Store.str(c.get("ID")).equals(req.param("checkInId")));
            return Activities.raw(removed, removed ? "" : "签到不存在");
        });
        // form body: ID, Status, ActivityID, and Name / SignObject when renamed
        s.route("/api/v2/checkIn/updateCheckIn", req -> {
            s.user(req);
            Map<String, Object> c = checkIn(db, req.param("ID"));
            c.put("Status", Boolean.parseBoolean(req.param("Status")));
            if (req.param("Name") != null) {
                c.put("Name", req.param("Name"));
                c.put("SignObject", req.param("SignObject"));
            }
            return Activities.raw(true, "");
        });
        // form body: CheckInId=..&pageSize=..; the passed sign-ups of the check-in's activity
        s.route("/api/v2/checkIn/getCheckInListById", req -> {
            s.user(req);
            Map<String, Object> c = checkIn(db, req.param("CheckInId"));
            c.put("ListStatus", "true");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> signup : Activities.signups(db, Store.str(c.get("ActivityID")))) {
                if (Store.num(signup.get("Status")) != 1) {
                    continue;
                }
                Map<String, Object> record = record(db, c, signup);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("VCode", signup.get("VCode"));
                row.put("CheckInID", c.get("ID"));
                row.put("Status", record != null);
                row.put("TrueName", signup.get("TrueName"));
                row.put("Mobile", signup.get("Mobile"));
                row.put("AdminRemark", signup.get("AdminRemark"));
                row.put("FeeName", signup.get("FeeName"));
                row.put("Fee", signup.get("Fee"));
                row.put("SignTime", record == null ? "" : record.get("CheckInTime"));
                rows.add(row);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("res", true);
            out.put("errcode", "0");
            out.put("errmsg", "");
            out.put("Url", "");
            out.put("count", (long) rows.size());
            out.put("data", rows);
            return new StandInServer.Raw(out);
        });
        // JSON body {Data: [{VCode, CheckInID, CheckInTime}]}; "Res" "0" tells it was taken
        s.route("/api/v2/checkIn/batchCheckInData", req -> {
            s.user(req);
            long taken = 0;
            for (Object item : (List<Object>) req.jsonMap().getOrDefault("Data", new ArrayList<>())) {
                Map<String, Object> row = (Map<String, Object>) item;
                Map<String, Object> c = checkIn(db, Store.str(row.get("CheckInID")));
                Map<String, Object> signup = db.find("signups", r -> String.valueOf(r.get("VCode")).equals(row.get("VCode")));
                if (signup != null && record(db, c, signup) == null) {
                    Map<String, Object> record = new LinkedHashMap<>();
                    record.put("CheckInID", c.get("ID"));
                    record.put("VCode", signup.get("VCode"));
                    record.put("CheckInTime", row.get("CheckInTime"));
                    db.list("checkinRecords").add(record);
                    taken++;
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("Res", "0");
            out.put("res", true);
            out.put("errmsg", "");
            out.put("data", taken);
            return new StandInServer.Raw(out);
        });
        s.route("/api/v2/checkIn/sendCheckInListByEmail", req -> {
            s.user(req);
            Map<String, Object> c = checkIn(db, req.param("checkInId"));
            Map<String, Object> mail = new LinkedHashMap<>();
            mail.put("to", req.param("email"));
            mail.put("checkInId", c.get("ID"));
            db.list("mails").add(mail);
            return Activities.raw(true, "签到名单已发送到 " + req.param("email"));
        });

        s.route("/api/CheckIn/GetCheckInAdmin", req -> {
            s.user(req);
            return db.filter("checkinAdmins", x -> Store.str(x.get("checkID")).equals(req.param("checkInId")) && !Boolean.TRUE.equals(x.get("isDeleted")));
        });
        s.route("/api/CheckIn/DeleteCheckInAdmin", req -> {
            s.user(req);
            Map<String, Object> admin = db.find("checkinAdmins", x -> Store.str(x.get("ID")).equals(req.param("adminid")));
            if (admin == null) {
                throw new StandInServer.Fail("1002", "账号不存在");
            }
            admin.put("isDeleted", true);
            return null;
        });
        // JSON body: UserName, Mobile, PassWord, SignArea, CheckID, and ID when edited
        s.route("/api/CheckIn/AddOrUpdateCheckInAdmin", req -> {
            Map<String, Object> a = s.user(req);
            Map<String, Object> body = req.jsonMap();
            Map<String, Object> admin = body.get("ID") == null ? null
                    : db.find("checkinAdmins", x -> Store.str(x.get("ID")).equals(Store.str(body.get("ID"))));
            if (admin == null) {
                admin = new LinkedHashMap<>();
                admin.put("ID", String.valueOf(db.nextId()));
                admin.put("userID", String.valueOf(a.get("id")));
                admin.put("count", "0");
                admin.put("addTime", Activities.now());
                admin.put("isDeleted", false);
                db.list("checkinAdmins").add(admin);
            }
            admin.put("userName", body.get("UserName"));
            admin.put("mobile", body.get("Mobile"));
            admin.put("passWord", body.get("PassWord"));
            admin.put("signArea", body.get("SignArea"));
            admin.put("checkID", body.get("CheckID"));
            return null;
        });
    }

    static Map<String, Object> checkIn(Store db, String id) {
        Map<String, Object> c = db.find("checkins", x -> Store.str(x.get("ID")).equals(id));
        if (c == null) {
            throw new StandInServer.Fail("1002", "签到不存在");
        }
        return c;
    }

    static Map<String, Object> record(Store db, Map<String, Object> checkIn, Map<String, Object> signup) {
        return db.find("checkinRecords", r -> Store.str(r.get("CheckInID")).equals(Store.str(checkIn.get("ID")))
                && String.valueOf(r.get("VCode")).equals(signup.get("VCode")));
    }

    /** A check-in as the app's list reads it, with how many are on it and how many came. */
    private static Map<String, Object> view(Store db, Map<String, Object> c) {
        Map<String, Object> act = Activities.activity(db, Store.str(c.get("ActivityID")));
        long need = 0;
        long signed = 0;
        for (Map<String, Object> signup : Activities.signups(db, Store.str(c.get("ActivityID")))) {
            if (Store.num(signup.get("Status")) == 1) {
                need++;
                signed += record(db, c, signup) != null ? 1 : 0;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ID", c.get("ID"));
        out.put("Name", c.get("Name"));
        out.put("Status", String.valueOf(c.get("Status")));
        out.put("CheckInType", c.get("CheckInType"));
        out.put("SignObject", c.get("SignObject"));
        out.put("NeedNum", need);
        out.put("SignNum", signed);
        out.put("ListStatus", c.get("ListStatus"));
        out.put("ActivityID", c.get("ActivityID"));
        out.put("ActivityName", act.get("Title"));
        return out;
    }
}
