package server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, the forum (basemodule ApiService forum/*): posts ("posts", the fields of
 * basemodule bean PostDetailBean, mediaList from the sent mediaJsonObject, route the kept trip of
 * its routeId), replies ("replies"), praises ("praises") and tip-offs ("tipoffs"). Lists are newest
 * first, pageIndex from 1. A post sent with an illegalJsonObject is a violation report (category 3,
 * with its "illegal" part), any other one a community post (category 1).
 */
public class ForumHandler implements Handler {

    @Override
    public void routes(Router r) {
        r.get("forum/category/{categoryId}/topic/{topicId}/post", q -> {
            return posts(q.num("categoryId", 0), q.num("topicId", 0), q.num("targetUid", 0),
                    (int) q.num("pageSize", 20), (int) q.num("pageIndex", 1), q.uid());
        });
        r.post("forum/post", this::create);
        r.get("forum/post/{postId}", q -> {
            Map<String, Object> out = post(find(q), q.uid());
            if (q.num("requireReplies", 0) == 1) {
                out.put("replyList", replies((Long) out.get("id"), Integer.MAX_VALUE, 1));
            }
            return out;
        });
        r.delete("forum/post/{postId}", q -> {
            Map<String, Object> post = own(find(q), q.uid());
            Store.delete("posts", (Long) post.get("id"));
            return null;
        });
        // the same call likes a post and takes the like back
        r.put("forum/post/{postId}/praise", q -> {
            long uid = q.uid();
            Map<String, Object> post = find(q);
            Map<String, Object> praise = Store.find("praises", "postId", post.get("id"), "uid", uid);
            if (praise != null) {
                Store.delete("praises", (Long) praise.get("id"));
            } else {
                Store.insert("praises", Store.record("postId", post.get("id"), "uid", uid,
                        "createTime", Request.time(System.currentTimeMillis())));
            }
            return null;
        });
        r.post("forum/post/{postId}/tipOff", q -> {
            Store.insert("tipoffs", Store.record("postId", find(q).get("id"), "uid", q.uid(),
                    "createTime", Request.time(System.currentTimeMillis())));
            return null;
        });
        r.get("forum/post/{postId}/reply", q -> {
            q.uid();
            return replies((Long) find(q).get("id"), (int) q.num("pageSize", 20), (int) q.num("pageIndex", 1));
        });
        r.post("forum/post/{postId}/reply", q -> {
            long uid = q.uid();
            Map<String, Object> post = find(q);
            Map<String, Object> reply = Store.insert("replies", Store.record("postId", post.get("id"),
                    "refId", q.num("refId", 0), "uid", uid, "content", q.str("content"), "status", 1,
                    "createTime", Request.time(System.currentTimeMillis())));
            post.put("reply", ((Number) post.get("reply")).intValue() + 1);
            return reply(reply);
        });
        r.delete("forum/post/{postId}/reply/{replyId}", q -> {
            Map<String, Object> post = find(q);
            Map<String, Object> reply = Store.find("replies", "id", q.num("replyId", 0), "postId", post.get("id"));
            if (reply == null) {
                throw Request.fail(Reply.NOT_FOUND, "评论不存在");
            }
            Store.delete("replies", (Long) own(reply, q.uid()).get("id"));
            post.put("reply", ((Number) post.get("reply")).intValue() - 1);
            return null;
        });
    }

    /** A page of posts of any category, newest first; topic or author 0 means any. */
    public static List<Map<String, Object>> posts(long topicId, long uid, int pageSize, int pageIndex) {
        return posts(0, topicId, uid, pageSize, pageIndex, 0);
    }

    /** A page of posts as reader sees them, newest first; category, topic or author 0 means any. */
    static List<Map<String, Object>> posts(long categoryId, long topicId, long uid, int pageSize, int pageIndex, long reader) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : Store.table("posts").values()) {
            if ((categoryId == 0 || category(p) == categoryId)
                    && (topicId == 0 || Store.same(p.get("topicId"), topicId))
                    && (uid == 0 || Store.same(p.get("uid"), uid))) {
                found.add(post(p, reader));
            }
        }
        Collections.reverse(found);
        return page(found, pageSize, pageIndex);
    }

    private Object create(Request q) {
        long uid = q.uid();
        List<Object> media = q.param("mediaJsonObject") == null || q.param("mediaJsonObject").isEmpty()
                ? new ArrayList<>()
                : Reply.GSON.<List<Object>>fromJson(q.param("mediaJsonObject"), new TypeToken<List<Object>>() {
        }.getType());
        if (q.str("content").trim().isEmpty() && media.isEmpty()) {
            throw Request.fail(Reply.BAD_PARAM, "内容不能为空");
        }
        Map<String, Object> illegal = null;
        if (q.param("illegalJsonObject") != null && !q.param("illegalJsonObject").isEmpty()) {
            illegal = new LinkedHashMap<>(Reply.GSON.<Map<String, Object>>fromJson(q.param("illegalJsonObject"),
                    new TypeToken<Map<String, Object>>() {
                    }.getType()));
            int type = ((Number) illegal.getOrDefault("illegalType", 0)).intValue();
            illegal.put("illegalTypeName", type > 0 && type <= ViolationHandler.TYPES.length
                    ? ViolationHandler.TYPES[type - 1] : "");
            illegal.put("status", 1);
            illegal.put("received", 0);
        }
        Map<String, Object> post = Store.insert("posts", Store.record("uid", uid,
                "topicId", (int) q.num("topicId", 0), "content", q.str("content"), "address", q.param("address"),
                "isLocation", (int) q.num("isLocation", 0), "lat", Double.parseDouble(q.str("lat")),
                "lng", Double.parseDouble(q.str("lng")), "routeId", q.num("routeId", 0), "type", (int) q.num("type", 0),
                "cover", q.param("cover"), "mediaList", media, "praise", 0, "reply", 0, "status", 1,
                "anonymity", (int) q.num("anonymity", 0), "layout", 1, "trafficStatus", 0, "illegal", illegal,
                "createTime", Request.time(System.currentTimeMillis())));
        return ((Long) post.get("id")).intValue();
    }

    private static Map<String, Object> find(Request q) {
        Map<String, Object> post = Store.get("posts", q.num("postId", 0));
        if (post == null) {
            throw Request.fail(Reply.NOT_FOUND, "帖子不存在");
        }
        return post;
    }

    private static Map<String, Object> own(Map<String, Object> record, long uid) {
        if (!Store.same(record.get("uid"), uid)) {
            throw Request.fail(Reply.BAD_PARAM, "只能删除自己的内容");
        }
        return record;
    }

    /** The post as reader sees it: praise 1 when reader likes it, the counts in "extend". */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> post(Map<String, Object> post, long reader) {
        Map<String, Object> out = new LinkedHashMap<>(post);
        out.put("user", UserHandler.publicUser(((Number) post.get("uid")).longValue()));
        out.put("categoryId", category(post));
        out.put("route", Store.get("routes", PinanDeviceHandler.num(post, "routeId")));
        out.put("praise", Store.find("praises", "postId", post.get("id"), "uid", reader) != null ? 1 : 0);
        Map<String, Object> extend = post.get("extend") == null ? Store.record("postId", post.get("id"), "sharedNum", 0)
                : new LinkedHashMap<>((Map<String, Object>) post.get("extend"));
        extend.put("praiseNum", Store.where("praises", "postId", post.get("id")).size());
        extend.put("replyNum", Store.where("replies", "postId", post.get("id")).size());
        out.put("extend", extend);
        return out;
    }

    /** 3 for a violation report, else 1. */
    private static int category(Map<String, Object> post) {
        return post.get("illegal") != null ? 3 : 1;
    }

    private static List<Map<String, Object>> replies(long postId, int pageSize, int pageIndex) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> r : Store.where("replies", "postId", postId)) {
            found.add(reply(r));
        }
        Collections.reverse(found);
        return page(found, pageSize, pageIndex);
    }

    private static Map<String, Object> reply(Map<String, Object> reply) {
        Map<String, Object> out = new LinkedHashMap<>(reply);
        out.put("user", UserHandler.publicUser(((Number) reply.get("uid")).longValue()));
        Map<String, Object> ref = Store.get("replies", ((Number) reply.get("refId")).longValue());
        if (ref != null) {
            Map<String, Object> refOut = new LinkedHashMap<>(ref);
            refOut.put("user", UserHandler.publicUser(((Number) ref.get("uid")).longValue()));
            out.put("replyRef", refOut);
        }
        return out;
    }

    static <T> List<T> page(List<T> all, int pageSize, int pageIndex) {
        int from = (int) Math.min(all.size(), (long) Math.max(0, pageIndex - 1) * pageSize);
        return new ArrayList<>(all.subList(from, (int) Math.min(all.size(), (long) from + pageSize)));
    }
}
