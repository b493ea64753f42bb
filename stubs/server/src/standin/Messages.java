// Stand-in backend (JDK only): the user's messages behind /jinTaData, chosen by BusinessCode, with
// their read flags.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Messages {

    static void register(StandInServer s) {
        Store db = s.store;
        s.route("/jinTaData", req -> {
            Map<String, Object> user = s.user(req);
            Map<String, Object> body = req.jsonMap();
            Map<String, Object> data = body.get("Data") instanceof Map ? (Map<String, Object>) body.get("Data") : new LinkedHashMap<>();
            List<Map<String, Object>> mine = db.filter("messages", m -> Store.num(m.get("UserId")) == Store.num(user.get("id")));
            switch (String.valueOf(body.get("BusinessCode"))) {
                case "GetMessageListForApp": {
                    int index = (int) Store.num(data.getOrDefault("PageIndex", 1L));
                    int size = (int) Store.num(data.getOrDefault("PageSize", 15L));
                    List<Object> page = new ArrayList<>();
                    for (int i = (index - 1) * size; i < Math.min(mine.size(), index * size); i++) {
                        page.add(view(mine.get(mine.size() - 1 - i)));
                    }
                    return Map.of("list", page);
                }
                case "GetMessageDetailForApp":
                    return view(find(mine, data));
                case "UpdateMessageReadForApp":
                    find(mine, data).put("IsRead", 1L);
                    return null;
                case "DeleteMessageForApp":
                    db.list("messages").remove(find(mine, data));
                    return null;
                case "ClearUnReadMessageForApp":
                    mine.forEach(m -> m.put("IsRead", 1L));
                    return null;
                default:
                    throw new StandInServer.Fail("1003", "未知业务: " + body.get("BusinessCode"));
            }
        });
    }

    private static Map<String, Object> find(List<Map<String, Object>> mine, Map<String, Object> data) {
        Object id = data.containsKey("id") ? data.get("id") : data.get("Id");
        for (Map<String, Object> m : mine) {
            if (Store.num(m.get("Id")) == Store.num(id)) {
                return m;
            }
        }
        throw new StandInServer.Fail("1002", "消息不存在");
    }

    /** A message as the app reads it. */
    private static Map<String, Object> view(Map<String, Object> m) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", m.get("Id"));
        out.put("isRead", m.get("IsRead"));
        out.put("content", m.get("Content"));
        out.put("addTime", m.get("AddTime"));
        out.put("senderName", m.get("SenderName"));
        out.put("senderLogo", m.get("SenderLogo"));
        out.put("click_type", m.get("Click_type"));
        out.put("param", m.get("Param"));
        out.put("url", m.get("Url"));
        return out;
    }
}
