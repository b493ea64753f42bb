// Stand-in backend (JDK only): accounts and sign-in. Sign-in is a service that is not rebuilt:
// the accounts come from the seed file and get a token.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Accounts {

    static void register(StandInServer s) {
        Store db = s.store;
        s.route("/api/v2/user/login", req -> {
            Map<String, Object> account = db.find("accounts", a -> a.get("account").equals(req.param("account")));
            if (account == null || !account.get("password").equals(req.param("password"))) {
                throw new StandInServer.Fail("1001", "账号或密码错误");
            }
            return db.issueToken(account);
        });
        s.route("/api/v2/user/getUserInfo", req -> {
            Map<String, Object> a = s.user(req);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", a.get("id"));
            out.put("nickName", a.get("nickName"));
            out.put("headImgUrl", a.get("headImgUrl"));
            out.put("sex", a.get("sex"));
            out.put("gradeId", a.get("gradeId"));
            out.put("phone", a.get("phone"));
            out.put("hasPayPassWord", false);
            return out;
        });
        s.route("/api/v2/user/get_simplify_user_info", req -> {
            Map<String, Object> a = s.user(req);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("user_id", a.get("id"));
            out.put("nickname", a.get("nickName"));
            out.put("truename", a.get("nickName"));
            out.put("head_img_url", a.get("headImgUrl"));
            out.put("grade_id", a.get("gradeId"));
            return out;
        });
        // sub-account login (JSON body: corp_id, login_name, phone, login_pwd)
        s.route("/api/login", req -> {
            Map<String, Object> account = db.find("accounts", a -> req.param("corp_id", "").equals(Store.str(a.get("corpId")))
                    && a.get("account").equals(req.param("login_name")));
            if (account == null || !account.get("password").equals(req.param("login_pwd"))) {
                throw new StandInServer.Fail("1001", "机构ID、手机号或密码错误");
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("super_toekn", db.issueToken(account));
            out.put("token", db.issueToken(account));
            return out;
        });
        s.route("/api/get_bind_corp_list", req -> {
            Map<String, Object> a = s.user(req);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> corp : db.filter("corps", c -> Store.num(c.get("userId")) == Store.num(a.get("id")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("access_token", db.issueToken(a));
                row.put("corp_name", corp.get("name"));
                out.add(row);
            }
            return out;
        });
        s.route("/api/get_user_info", req -> {
            Map<String, Object> a = s.user(req);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("true_name", a.get("nickName"));
            out.put("position", a.get("position"));
            return out;
        });
        s.route("/api/check_register", req -> {
            Map<String, Object> a = s.user(req);
            if (a.get("supplier") == null) {
                throw new StandInServer.Fail("1001", "未注册供应商");
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("supplier_access_token", db.issueToken(a));
            return out;
        });
        s.route("/api/supplier/get_supplier_info", req -> {
            Map<String, Object> a = db.accountByToken(req.headers.get("supplier_access_token"));
            if (a == null) {
                throw new StandInServer.Fail("1000", "未注册供应商");
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("admin_name", a.get("nickName"));
            out.put("company", a.get("supplier"));
            return out;
        });
        // the update config is a JSON text kept under the config's name
        s.route("/api/v2/extra/getZdConfig", req -> {
            Object config = db.map("configs").get(req.param("name"));
            if (config == null) {
                throw new StandInServer.Fail("1004", "没有此配置");
            }
            return Json.write(config);
        });
        s.route("/api/v2/extra/RefreshUserDevice", req -> {
            db.list("devices").add(req.jsonMap());
            return null;
        });
    }
}
