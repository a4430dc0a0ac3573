package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server, the home tab's other screens (pinan ApiService v1/service/*): the week's
 * plate restrictions of a city from today on (the rule of HomeHandler.limit) and the city's
 * weather as the operator put it in (table "weather": city, weather, maxTemperature,
 * minTemperature, icon; none unless a test adds some), the city pickers' list, the app's update check and its
 * package download, the older file upload, the reader's channels and articles (the older v3 forum API).
 */
public class HomeContentHandler implements Handler {

    @Override
    public void routes(Router r) {
        // the city pickers' A-Z list: the cities of the kept provinces (MineHandler's), grouped by the first letter
        // of their pinyin
        r.get("vendor/district/city", q -> {
            MineHandler.districtName(0);
            Map<String, Map<String, Object>> groups = new java.util.TreeMap<>();
            for (Map<String, Object> p : Store.where("provinces")) {
                for (Object c : (List<?>) p.get("cities")) {
                    Map<?, ?> city = (Map<?, ?>) c;
                    String initial;
                    try {
                        initial = com.github.stuxuhai.jpinyin.PinyinHelper.getShortPinyin((String) city.get("name")).substring(0, 1).toUpperCase();
                    } catch (com.github.stuxuhai.jpinyin.PinyinException e) {
                        throw new IllegalStateException(e);
                    }
                    Map<String, Object> group = groups.computeIfAbsent(initial, k -> Store.record("initial", k, "list", new ArrayList<>()));
                    ((List<Object>) group.get("list")).add(Store.record("id", city.get("id"), "name", city.get("name")));
                }
            }
            return new ArrayList<>(groups.values());
        });
        r.get("v1/service/weekly_traffic_restrict.json", q -> {
            String city = q.str("tr.city");
            Calendar day = Calendar.getInstance();
            List<Map<String, Object>> week = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                week.add(Store.record("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()),
                        "limit", HomeHandler.limit(city, day)));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            return week;
        });
        // the update check of pinan version/CheckVersion: the newest release of the app key and channel above the
        // version asked with (table "releases": appKey, channel, versionCode, forceUpdate, updateLog, appUrl, apk, as the
        // operator put them in), or no data when the app is current
        r.get("v1/version/checkUpdate.json", q -> {
            Map<String, Object> newest = null;
            for (Map<String, Object> v : Store.where("releases", "appKey", q.str("version.appKey"), "channel", q.str("version.channel"))) {
                long code = ((Number) v.get("versionCode")).longValue();
                if (code > q.num("version.versionCode", 0) && (newest == null || code > ((Number) newest.get("versionCode")).longValue())) {
                    newest = v;
                }
            }
            return newest == null ? null : Store.record("versionCode", newest.get("versionCode"), "forceUpdate", newest.get("forceUpdate"),
                    "updateLog", newest.get("updateLog"), "appUrl", newest.get("appUrl"));
        }).host("api.vehicle-service.example");
        // a release's package, by the last part of its appUrl
        r.get("app/{file}", q -> {
            for (Map<String, Object> v : Store.where("releases")) {
                if (String.valueOf(v.get("appUrl")).endsWith("/" + q.str("file"))) {
                    return Reply.bytes("application/vnd.android.package-archive", (byte[]) v.get("apk"));
                }
            }
            return Reply.bytes("text/plain", new byte[0]).status(404);
        }).host("res.example");
        // the older upload of images and videos (pinan manager/UploadDialog through HttpRequestController.uploadFile):
        // a multipart form of the user's token and one file ("someFile"), kept in "uploads" (bucket "carlink")
        for (String kind : new String[]{"ImageUpLoad", "MediaUpLoad"}) {
            r.post(kind, q -> {
                Map<String, String> fields = new java.util.HashMap<>();
                Map<String, byte[]> files = new java.util.HashMap<>();
                multipart(q, fields, files);
                // the upload answers a refusal with an HTTP error status, as the older file server did
                Map<String, Object> user = Store.find("users", "token", fields.get("token"));
                if (user == null) {
                    return Reply.fail(Reply.TOKEN_INVALID, "登录已失效，请重新登录").status(401);
                }
                if (files.isEmpty()) {
                    return Reply.fail(Reply.BAD_PARAM, "没有文件").status(400);
                }
                List<Map<String, Object>> saved = new ArrayList<>();
                for (Map.Entry<String, byte[]> f : files.entrySet()) {
                    String key = (kind.startsWith("Image") ? "images/" : "media/") + System.nanoTime() + "-" + f.getKey();
                    Store.insert("uploads", Store.record("bucket", "carlink", "key", key, "uid", user.get("id"), "bytes", f.getValue()));
                    saved.add(Store.record("originFilePath", "http://res.example/" + key, "thumbFilePath", "http://res.example/" + key,
                            "filePath", "http://res.example/" + key, "status", 0, "localFileName", f.getKey()));
                }
                return saved;
            }).host("api.carlink.example");
        }
        // the reader's channels (pinan home/reader through HttpRequestController, the older v3 forum API): the topics of
        // a category (table "topics": categoryId, title, icon, as the operator put them in) as one group
        r.get("v3/forum/topics.json", q -> {
            long category = q.num("fc.id", 0);
            List<Map<String, Object>> topics = new ArrayList<>();
            for (Map<String, Object> t : Store.where("topics", "categoryId", (int) category)) {
                topics.add(Store.record("id", t.get("id"), "categoryId", category, "title", t.get("title"), "icon", t.get("icon")));
            }
            List<Object> groups = new ArrayList<>();
            groups.add(Store.record("id", category, "topics", topics));
            return groups;
        });
        // a page of the reader's articles, newest first, older than the id given (0: the first page): the posts put in
        // the category ("categoryId" of the post) of one topic, or of any (only the recommended ones, "recommend" 1, when
        // fp.isRecommend is 1)
        r.get("v3/forum/posts.json", q -> {
            Map<String, Object> reader = q.param("token") == null ? null : Store.find("users", "token", q.param("token"));
            long topicId = q.num("fp.topicId", 0), last = q.num("fp.id", 0), category = q.num("fp.categoryId", 0);
            List<Map<String, Object>> page = new ArrayList<>();
            List<Map<String, Object>> posts = new ArrayList<>(Store.table("posts").values());
            java.util.Collections.reverse(posts);
            for (Map<String, Object> p : posts) {
                boolean inTopic = Store.same(p.get("categoryId"), category) && (topicId != 0 ? Store.same(p.get("topicId"), topicId)
                        : q.num("fp.isRecommend", 0) != 1 || Store.same(p.get("recommend"), 1));
                if (inTopic && (last == 0 || ((Number) p.get("id")).longValue() < last) && page.size() < q.num("fp.pageSize", 20)) {
                    page.add(article(p, reader));
                }
            }
            return page;
        });
        r.get("v1/service/weather.json", q -> {
            Map<String, Object> weather = Store.find("weather", "city", q.str("wf.city"));
            if (weather == null) {
                throw Request.fail(Reply.NOT_FOUND, "暂无该城市天气");
            }
            return weather;
        });
    }

    /** The text fields and the files (by file name) of a multipart/form-data body. */
    static void multipart(Request q, Map<String, String> fields, Map<String, byte[]> files) {
        String type = q.header("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(q.body, java.nio.charset.StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                files.put(file.group(1), content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            } else if (name.find()) {
                fields.put(name.group(1), new String(content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), java.nio.charset.StandardCharsets.UTF_8));
            }
        }
    }

    /** A post as the reader's list shows it (pinan bean TopicDetailBean). */
    private static Map<String, Object> article(Map<String, Object> p, Map<String, Object> reader) {
        List<Object> medias = new ArrayList<>();
        if (p.get("mediaList") instanceof List) {
            for (Object m : (List<?>) p.get("mediaList")) {
                Object url = m instanceof Map ? ((Map<?, ?>) m).get("url") : null;
                medias.add(Store.record("originUrl", url, "thumbUrl", url));
            }
        }
        Object time = p.get("createTime");
        return Store.record("id", p.get("id"), "title", p.get("title") != null ? p.get("title") : p.get("content"),
                "source", p.get("source"), "url", p.get("url"), "layout", p.get("layout"), "topicId", p.get("topicId"),
                "content", p.get("content"), "createTime", time == null ? null : time + ".000",
                "readNumber", p.get("readNumber") == null ? 0 : p.get("readNumber"),
                "replyNumber", Store.where("replies", "postId", p.get("id")).size(),
                "praiseNumber", Store.where("praises", "postId", p.get("id")).size(),
                "isPraised", reader != null && Store.find("praises", "postId", p.get("id"), "uid", reader.get("id")) != null ? 1 : 0,
                "uid", p.get("uid"), "medias", medias);
    }
}
