// Stand-in backend (JDK only): the tools — business cards, uploads, printers, beacon code, shop,
// SMS, partner centre, ads, notices, contacts, log and auth calls, the map service and downloads.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Tools {

    static void register(StandInServer s) {
        Store db = s.store;
        Map<String, byte[]> files = new LinkedHashMap<>();

        // business cards of the user
        s.route("/api/v2/app/getBusinessCardList", req -> {
            Map<String, Object> a = s.user(req);
            String search = req.param("search", "");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> card : db.list("cards")) {
                if (Store.num(card.get("userId")) == Store.num(a.get("id")) && (String.valueOf(card.get("name")) + card.get("company") + card.get("phone")).contains(search)) {
                    list.add(0, card);
                }
            }
            return Map.of("list", list);
        });
        s.route("/api/v2/app/deleteBusinessCard", req -> {
            s.user(req);
            db.list("cards").removeIf(c -> String.valueOf(c.get("id")).equals(req.param("id")));
            return Map.of("list", new ArrayList<>());
        });
        s.route("/api/v2/app/addBusinessCard", req -> {
            Map<String, Object> a = s.user(req);
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("id", String.valueOf(db.nextId()));
            card.put("userId", a.get("id"));
            card.put("addTime", Activities.now());
            card(card, req.jsonMap());
            db.list("cards").add(card);
            return Map.of("list", new ArrayList<>());
        });
        s.route("/api/v2/app/updateBusinessCard", req -> {
            s.user(req);
            Map<String, Object> card = db.find("cards", c -> String.valueOf(c.get("id")).equals(Store.str(req.jsonMap().get("ID"))));
            if (card == null) {
                throw new StandInServer.Fail("1002", "名片不存在");
            }
            card(card, req.jsonMap());
            return Map.of("list", new ArrayList<>());
        });
        // a picture: the file part of the request kept in memory, its address on this server handed back
        s.route("/web/UploadFileToOss", req -> {
            s.user(req);
            String id = "f" + db.nextId();
            files.put(id, filePart(req));
            return "http://" + req.headers.get("host") + "/files/" + id;
        });
        s.route("/files/*", req -> new StandInServer.Raw(files.getOrDefault(req.path.substring(7), new byte[0]), "application/octet-stream"));
        // The body is only a short text naming the request path, though it is labelled as an
        // Android package; a real download endpoint sends the package file itself.
        s.route("/download/*", req -> new StandInServer.Raw(("stand-in package " + req.path).getBytes(StandardCharsets.UTF_8), "application/vnd.android.package-archive"));

        s.route("/api/v2/extra/getMyBluetoothList", req -> {
            Map<String, Object> a = s.user(req);
            return db.filter("bluetooth", b -> Store.num(b.get("UserID")) == Store.num(a.get("id")));
        });
        // the user's mini-program code: an image made for the user, served by this server
        s.route("/api/v2/wechatMini/getIbeaconQrcode", req -> new StandInServer.Raw(Map.of("res", true, "errcode", "0", "errmsg", "",
                "data", "http://" + req.headers.get("host") + "/beacon/" + req.param("userId") + ".png")));
        s.route("/beacon/*", req -> new StandInServer.Raw(codeImage(req.path), "image/png"));
        s.route("/api/v2/shop/getProductDetail", req -> Map.of("headImg", "https://app.example/shop/img/" + req.param("productId") + ".png"));
        // cover categories of the seed, their pictures served by this server
        s.route("/config/banner.txt", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> category : db.list("banners")) {
                List<Object> links = new ArrayList<>();
                for (Object path : (List<Object>) category.get("list")) {
                    links.add(Map.of("link", "http://" + req.headers.get("host") + path));
                }
                out.add(Map.of("category", category.get("category"), "list", links));
            }
            return new StandInServer.Raw(out);
        });
        s.route("/banner/*", req -> new StandInServer.Raw(codeImage(req.path), "image/png"));

        // coins and SMS
        s.route("/api/v2/user/getUserCoin", req -> Map.of("balance", s.user(req).get("coin")));
        s.route("/api/sys/sms/getadmininfo", req -> List.of(Map.of("sms_num", s.user(req).getOrDefault("sms", 0L))));
        // buying SMS ("count" messages): 0.1 coin each under 100, 0.08 under 10000, else 0.07
        s.route("/api/sys/sms/sms_charge", req -> {
            Map<String, Object> a = s.user(req);
            long count = Long.parseLong(req.param("count", "0"));
            double cost = count * (count < 100 ? 0.1 : count < 10000 ? 0.08 : 0.07);
            double balance = ((Number) a.get("coin")).doubleValue();
            if (count <= 0 || cost > balance + 1e-9) {
                throw new StandInServer.Fail("1005", "准币余额不足");
            }
            a.put("coin", balance - cost);
            a.put("sms", Store.num(a.getOrDefault("sms", 0L)) + count);
            return null;
        });
        s.route("/api/sys/sms/GetDefaultTemplateList", req -> {
            s.user(req);
            return page(req, db.list("defaultSmsTemplates"));
        });
        s.route("/api/sys/sms/GetTemplateList", req -> {
            Map<String, Object> a = s.user(req);
            return page(req, db.filter("smsTemplates", t -> Store.num(t.get("userId")) == Store.num(a.get("id"))));
        });
        s.route("/api/sys/sms/AddTemplate", req -> {
            Map<String, Object> a = s.user(req);
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("ID", String.valueOf(db.nextId()));
            t.put("userId", a.get("id"));
            t.put("es_content", req.param("content", req.param("es_content")));
            t.put("status", 0L);
            t.put("reason", "");
            db.list("smsTemplates").add(t);
            return null;
        });
        s.route("/api/sys/sms/DeleteTemplate", req -> {
            s.user(req);
            db.list("smsTemplates").removeIf(t -> String.valueOf(t.get("ID")).equals(req.param("id", req.param("ID"))));
            return null;
        });

        // partner centre
        s.route("/api/v2/extra/getPartnerHomeData", req -> {
            Map<String, Object> a = s.user(req);
            List<Map<String, Object>> team = db.filter("partnerUsers", u -> Store.num(u.get("PartnerId")) == Store.num(a.get("id")));
            List<Map<String, Object>> orders = db.filter("partnerOrders", o -> Store.num(o.get("PID")) == Store.num(a.get("id")));
            double bonus = 0;
            for (Map<String, Object> log : db.filter("partnerCoinLogs", l -> Store.num(l.get("userId")) == Store.num(a.get("id")))) {
                bonus += ((Number) log.get("amount")).doubleValue();
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("totalBonus", String.valueOf(bonus));
            out.put("yesterdayBonus", "0");
            out.put("totalUser", String.valueOf(team.size()));
            out.put("todayUser", "0");
            out.put("totalOrder", String.valueOf(orders.size()));
            out.put("yesterdayOrder", "0");
            return out;
        });
        s.route("/api/v2/extra/getPartnerLogCoinList", req -> {
            Map<String, Object> a = s.user(req);
            return page(req, db.filter("partnerCoinLogs", l -> Store.num(l.get("userId")) == Store.num(a.get("id"))));
        });
        s.route("/api/v2/extra/getPartnerNotice", req -> page(req, db.list("partnerNotices")));
        s.route("/api/v2/extra/getPartnerNoticeDetail", req -> {
            Map<String, Object> notice = db.find("partnerNotices", n -> String.valueOf(n.get("ID")).equals(req.param("id")));
            if (notice == null) {
                throw new StandInServer.Fail("1002", "公告不存在");
            }
            return notice;
        });
        s.route("/api/v2/extra/getPartnerOrderList", req -> {
            Map<String, Object> a = s.user(req);
            return page(req, db.filter("partnerOrders", o -> Store.num(o.get("PID")) == Store.num(a.get("id"))));
        });
        s.route("/api/v2/extra/getPartnerUserList", req -> {
            Map<String, Object> a = s.user(req);
            return page(req, db.filter("partnerUsers", u -> Store.num(u.get("PartnerId")) == Store.num(a.get("id"))));
        });

        // the 我的 tab: notices and the ad of the day, whose taps and closes are counted
        s.route("/api/v2/extra/get_notice_list", req -> {
            s.user(req);
            return db.list("notices");
        });
        s.route("/api/v2/agent/getAdsPop", req -> {
            s.user(req);
            List<Map<String, Object>> ads = db.list("ads");
            return new StandInServer.Raw(Map.of("res", !ads.isEmpty(), "errcode", "0", "errmsg", "", "data", ads.isEmpty() ? Map.of() : ads.get(0)));
        });
        s.route("/api/v2/agent/addAdsPopList", req -> {
            s.user(req);
            db.list("adClicks").add(req.jsonMap());
            return null;
        });

        // contacts (form bodies; the group list is asked with POST)
        s.route("/api/Contact/PostContactGroup", req -> new StandInServer.Raw(Map.of("res", true, "errcode", "0", "errmsg", "",
                "data", db.filter("contactGroups", g -> Store.num(g.get("UserId")) == Store.num(s.user(req).get("id"))))));
        s.route("/api/Contact/UpdateOrAddContactGroup", req -> upsert(s, req, "contactGroups"));
        s.route("/api/Contact/UpdateOrAddContact", req -> upsert(s, req, "contacts"));
        s.route("/api/Contact/DeleteContact", req -> {
            s.user(req);
            boolean removed = db.list("contacts").removeIf(c -> Store.str(c.get("ID")).equals(req.param("id")));
            return Activities.raw(removed, removed ? "" : "联系人不存在");
        });

        // account extras
        s.route("/api/v2/user/getAuthInfo", req -> {
            Map<String, Object> a = s.user(req);
            return new StandInServer.Raw(Map.of("res", true, "errcode", "0", "errmsg", "", "data", Map.of("Name", a.get("nickName"), "Status", a.getOrDefault("authStatus", 0L))));
        });
        s.route("/api/v2/sendCodeWithToken", req -> {
            Map<String, Object> a = s.user(req);
            a.put("pendingContact", req.param("phoneOrEmail"));
            // No message is sent and the code is always 1234, whereas a real verification step
            // delivers a code to the given phone or email.
            a.put("code", "1234");
            return Activities.raw(true, "验证码已发送");
        });
        s.route("/api/v2/user/updatePhoneOrEmail", req -> {
            Map<String, Object> a = s.user(req);
            if (!req.param("code", "").equals(a.get("code")) || !req.param("phoneOrEmail", "").equals(a.get("pendingContact"))) {
                return Activities.raw(false, "验证码错误");
            }
            a.put("phone", req.param("phoneOrEmail"));
            return Activities.raw(true, "绑定成功");
        });
        s.route("/zhundao2b", req -> {
            s.user(req);
            db.list("logs").add(req.jsonMap());
            return Activities.raw(true, "");
        });
        s.route("/zhundao2all", req -> {
            s.user(req);
            db.list("requests").add(req.jsonMap());
            return Activities.raw(true, "");
        });

        // the map service: no envelope
        s.route("/geocoder", req -> {
            Map<String, Object> post = (Map<String, Object>) Json.parse(req.param("postStr"));
            // The address is only the coordinates to four decimal places placed in a fixed phrase;
            // a real geocoder returns the address actually found at that point.
            String address = String.format("示例市 %.4f,%.4f 附近", ((Number) post.get("lat")).doubleValue(), ((Number) post.get("lon")).doubleValue());
            return new StandInServer.Raw(Map.of("result", Map.of("formattedAddress", address)));
        });
        s.route("/v2/search", req -> {
            Map<String, Object> post = (Map<String, Object>) Json.parse(req.param("postStr"));
            List<Object> pois = new ArrayList<>();
            for (Map<String, Object> place : db.list("places")) {
                if (String.valueOf(place.get("name")).contains(String.valueOf(post.get("keyWord")))) {
                    pois.add(place);
                }
            }
            return new StandInServer.Raw(Map.of("pois", pois));
        });
    }

    /** The file of a multipart request: the content of its first part. */
    private static byte[] filePart(StandInServer.Req req) {
        String boundary = "--" + req.headers.getOrDefault("content-type", "").replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        int start = body.indexOf("\r\n\r\n", body.indexOf(boundary)) + 4;
        return body.substring(start, body.indexOf("\r\n" + boundary, start)).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A 21 x 21 black-and-white code image drawn from the text, 8 pixels a module. */
    private static byte[] codeImage(String text) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(168, 168, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int seed = text.hashCode();
        for (int y = 0; y < 21; y++) {
            for (int x = 0; x < 21; x++) {
                seed = seed * 1103515245 + 12345;
                boolean corner = (x < 7 || x > 13) && y < 7 || x < 7 && y > 13;
                boolean dark = corner ? (Math.max(Math.abs(x % 14 - 3), Math.abs(y % 14 - 3)) != 2) : (seed >>> 16 & 1) == 1;
                for (int dy = 0; dy < 8; dy++) {
                    for (int dx = 0; dx < 8; dx++) {
                        image.setRGB(x * 8 + dx, y * 8 + dy, dark ? 0x000000 : 0xFFFFFF);
                    }
                }
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void card(Map<String, Object> card, Map<String, Object> body) {
        for (String[] key : new String[][]{{"Name", "name"}, {"Phone", "phone"}, {"Company", "company"}, {"Duty", "duty"}, {"WeChatUrl", "weChatUrl"}, {"QrCodeStr", "qrCodeStr"}}) {
            if (body.containsKey(key[0])) {
                card.put(key[1], body.get(key[0]));
            }
        }
    }

    /** The page PageIndex (from 1) of PageSize rows. */
    private static List<Map<String, Object>> page(StandInServer.Req req, List<Map<String, Object>> rows) {
        int size = req.intParam("PageSize", 10);
        int from = Math.min(rows.size(), (req.intParam("PageIndex", 1) - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** Adds (no ID) or changes a row of the table from a form body. */
    private static Object upsert(StandInServer s, StandInServer.Req req, String table) {
        Map<String, Object> a = s.user(req);
        String id = req.param("ID", "");
        Map<String, Object> row = id.isEmpty() || "0".equals(id) ? null : s.store.find(table, r -> Store.str(r.get("ID")).equals(id));
        if (row == null) {
            row = new LinkedHashMap<>();
            row.put("ID", s.store.nextId());
            row.put("UserId", a.get("id"));
            s.store.list(table).add(row);
        }
        for (Map.Entry<String, String> e : req.form.entrySet()) {
            if (!e.getKey().equals("ID")) {
                row.put(e.getKey(), e.getValue());
            }
        }
        return new StandInServer.Raw(Map.of("res", true, "errcode", "0", "errmsg", "", "data", row.get("ID")));
    }
}
