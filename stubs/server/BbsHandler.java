package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, the older v3 forum API of the peccancy posts (pinan activitys/bbs through
 * HttpRequestController: v3/forum/mine_posts.json, user.json, postDetail.json, replys.json, newReply.json,
 * delReply.json, praise.json, tipOff.json, delPost.json, v3/common/shortWXUrl.json; getReward.json
 * and saveShareLog.json are ViolationHandler's) and that stack's account answer on its own host
 * (v1/account/userInfo.json of api.carlink.example, which the app stores as pinan model User: the
 * user's id as "uid"). The posts, replies, praises and tip-offs are the
 * forum's ("posts", "replies", "praises", "tipoffs", see ForumHandler); a report's audit state
 * ("trafficStatus" 2, approved) is the older "illegal.status" 1, any other 0. Lists are newest
 * first, paged by the last id the app holds (0 for the first page).
 */
public class BbsHandler implements Handler {

    @Override
    public void routes(Router r) {
        // the posts of a user (fp.uid, 0 for the signed-in one) in a topic (fp.topicId, 0 for any)
        r.get("v3/forum/mine_posts.json", q -> {
            long reader = q.uid();
            long uid = q.num("fp.uid", 0) != 0 ? q.num("fp.uid", 0) : reader;
            long topicId = q.num("fp.topicId", 0), last = q.num("fp.id", 0), size = q.num("fp.pageSize", 20);
            List<Map<String, Object>> page = new ArrayList<>();
            List<Map<String, Object>> posts = new ArrayList<>(Store.table("posts").values());
            Collections.reverse(posts);
            for (Map<String, Object> p : posts) {
                if (Store.same(p.get("uid"), uid) && (topicId == 0 || Store.same(p.get("topicId"), topicId))
                        && (last == 0 || ((Number) p.get("id")).longValue() < last) && page.size() < size) {
                    page.add(bbs(p, reader));
                }
            }
            return page;
        });
        // a user page's head (ffm.uid): the public user, and whether the signed-in reader follows that user
        r.get("v3/forum/user.json", q -> {
            long reader = q.uid(), uid = q.num("ffm.uid", 0);
            Map<String, Object> user = UserHandler.publicUser(uid);
            if (user == null) {
                throw Request.fail(Reply.NOT_FOUND, "用户不存在");
            }
            user.put("uid", uid);
            user.put("district", Store.get("users", uid).get("districtName"));
            user.put("followed", Store.find("follows", "uid", reader, "followUid", uid) != null ? 1 : 0);
            return user;
        });
        r.get("v3/forum/postDetail.json", q -> {
            long reader = q.uid();
            Map<String, Object> out = bbs(post(q, "fp.id"), reader);
            out.put("replies", replies(((Number) out.get("id")).longValue(), 0, 10));
            return out;
        });
        r.get("v3/forum/replys.json", q -> {
            q.uid();
            return replies(((Number) post(q, "fr.postId").get("id")).longValue(), q.num("fr.id", 0), q.num("fr.pageSize", 10));
        });
        r.get("v3/forum/newReply.json", q -> {
            long uid = q.uid();
            Map<String, Object> post = post(q, "fr.postId");
            String content = q.param("fr.content");
            if (content == null || content.trim().isEmpty()) {
                throw Request.fail(Reply.BAD_PARAM, "评论内容不能为空");
            }
            long refId = Math.max(0, q.num("fr.refId", 0));
            if (refId != 0 && Store.find("replies", "id", refId, "postId", post.get("id")) == null) {
                throw Request.fail(Reply.NOT_FOUND, "评论不存在");
            }
            Map<String, Object> reply = Store.insert("replies", Store.record("postId", post.get("id"), "refId", refId,
                    "uid", uid, "content", content, "status", 1, "createTime", Request.time(System.currentTimeMillis())));
            post.put("reply", ((Number) post.get("reply")).intValue() + 1);
            return replie(reply);
        });
        r.get("v3/forum/delReply.json", q -> {
            long uid = q.uid();
            Map<String, Object> post = post(q, "fr.postId");
            Map<String, Object> reply = Store.find("replies", "id", q.num("fr.id", 0), "postId", post.get("id"));
            if (reply == null) {
                throw Request.fail(Reply.NOT_FOUND, "评论不存在");
            }
            if (!Store.same(reply.get("uid"), uid)) {
                throw Request.fail(Reply.BAD_PARAM, "只能删除自己的评论");
            }
            Store.delete("replies", (Long) reply.get("id"));
            post.put("reply", ((Number) post.get("reply")).intValue() - 1);
            return null;
        });
        // likes the post, or takes the like back: the id of the new like, 0 when taken back
        r.get("v3/forum/praise.json", q -> {
            long uid = q.uid();
            Map<String, Object> post = post(q, "fpr.postId");
            Map<String, Object> praise = Store.find("praises", "postId", post.get("id"), "uid", uid);
            if (praise != null) {
                Store.delete("praises", (Long) praise.get("id"));
                return 0;
            }
            return Store.insert("praises", Store.record("postId", post.get("id"), "uid", uid,
                    "createTime", Request.time(System.currentTimeMillis()))).get("id");
        });
        r.get("v3/forum/tipOff.json", q -> {
            long uid = q.uid();
            Map<String, Object> post = post(q, "fpto.postId");
            if (Store.find("tipoffs", "postId", post.get("id"), "uid", uid) != null) {
                throw Request.fail(Reply.BAD_PARAM, "已经举报过了");
            }
            Store.insert("tipoffs", Store.record("postId", post.get("id"), "uid", uid,
                    "createTime", Request.time(System.currentTimeMillis())));
            return null;
        });
        // the author's own post, while its report is not yet approved
        r.get("v3/forum/delPost.json", q -> {
            long uid = q.uid();
            Map<String, Object> post = post(q, "fp.id");
            if (!Store.same(post.get("uid"), uid)) {
                throw Request.fail(Reply.BAD_PARAM, "只能删除自己的帖子");
            }
            if (post.get("illegal") != null && Store.same(post.get("trafficStatus"), 2)) {
                throw Request.fail(Reply.BAD_PARAM, "已处理的举报不能删除");
            }
            Store.delete("posts", (Long) post.get("id"));
            return null;
        });
        r.get("v1/account/userInfo.json", q -> {
            Map<String, Object> out = UserHandler.user(q.user(), false, false, false);
            out.put("uid", out.get("id"));
            return out;
        }).host("api.carlink.example");
        // the link a WeChat share of the post opens
        r.get("v3/common/shortWXUrl.json", q -> {
            q.uid();
            return "http://m.carsite.example/post/" + post(q, "id").get("id");
        });
    }

    private static Map<String, Object> post(Request q, String param) {
        Map<String, Object> post = Store.get("posts", q.num(param, 0));
        if (post == null) {
            throw Request.fail(Reply.NOT_FOUND, "帖子不存在");
        }
        return post;
    }

    /** A post as the older API gives it (pinan bean Bbs / bbs.BBsDetails), seen by reader. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> bbs(Map<String, Object> p, long reader) {
        Object id = p.get("id");
        Map<String, Object> author = Store.get("users", ((Number) p.get("uid")).longValue());
        Map<String, Object> topic = Store.get("topics", ((Number) p.get("topicId")).longValue());
        List<Object> medias = new ArrayList<>();
        if (p.get("mediaList") instanceof List) {
            for (Object m : (List<?>) p.get("mediaList")) {
                Object url = m instanceof Map ? ((Map<?, ?>) m).get("url") : null;
                medias.add(Store.record("originUrl", url, "thumbUrl", url, "url", url));
            }
        }
        Map<String, Object> extend = (Map<String, Object>) p.get("extend");
        int status = Store.same(p.get("trafficStatus"), 2) ? 1 : 0;
        Map<String, Object> illegal = null;
        if (p.get("illegal") instanceof Map) {
            Map<String, Object> i = (Map<String, Object>) p.get("illegal");
            int type = i.get("illegalType") == null ? 0 : ((Number) i.get("illegalType")).intValue();
            illegal = Store.record("postId", id, "illegalType", type,
                    "illegalTypeName", type > 0 && type <= ViolationHandler.TYPES.length ? ViolationHandler.TYPES[type - 1] : "",
                    "licensePlate", i.get("licensePlate"), "points", i.get("points") == null ? 0 : i.get("points"),
                    "rewardType", i.get("rewardType") == null ? 0 : i.get("rewardType"), "status", status,
                    "received", i.get("received") == null ? 0 : i.get("received"));
        }
        return Store.record("id", id, "topicId", p.get("topicId"), "topic", topic == null ? "" : topic.get("title"),
                "uid", p.get("uid"), "nickName", author == null ? "" : author.get("name"),
                "headImgUrl", author == null ? "" : author.get("headImgUrl"), "content", p.get("content"),
                "address", p.get("address"), "createTime", p.get("createTime") + ".000", "medias", medias,
                "isPraised", Store.find("praises", "postId", id, "uid", reader) != null ? 1 : 0,
                "praiseNumber", Store.where("praises", "postId", id).size(),
                "replyNumber", Store.where("replies", "postId", id).size(),
                "sharedNumber", extend == null || extend.get("sharedNum") == null ? 0 : extend.get("sharedNum"),
                "illegalStatus", status, "illegal", illegal);
    }

    /** A page of the replies of a post, newest first, older than the id given (0: the newest). */
    private static List<Map<String, Object>> replies(long postId, long last, long size) {
        List<Map<String, Object>> all = new ArrayList<>(Store.where("replies", "postId", postId));
        Collections.reverse(all);
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> r : all) {
            if ((last == 0 || ((Number) r.get("id")).longValue() < last) && page.size() < size) {
                page.add(replie(r));
            }
        }
        return page;
    }

    /** A reply as the older API gives it (pinan bean bbs.Replie), with the reply it answers. */
    private static Map<String, Object> replie(Map<String, Object> r) {
        Map<String, Object> author = Store.get("users", ((Number) r.get("uid")).longValue());
        Map<String, Object> out = Store.record("id", r.get("id"), "postId", r.get("postId"), "uid", r.get("uid"),
                "nickName", author == null ? "" : author.get("name"), "headImgUrl", author == null ? "" : author.get("headImgUrl"),
                "content", r.get("content"), "createTime", r.get("createTime") + ".000");
        Map<String, Object> ref = r.get("refId") == null ? null : Store.get("replies", ((Number) r.get("refId")).longValue());
        if (ref != null) {
            Map<String, Object> refAuthor = Store.get("users", ((Number) ref.get("uid")).longValue());
            out.put("refReply", Store.record("id", ref.get("id"), "postId", ref.get("postId"), "uid", ref.get("uid"),
                    "nickName", refAuthor == null ? "" : refAuthor.get("name"), "content", ref.get("content"),
                    "createTime", ref.get("createTime") + ".000"));
        }
        return out;
    }
}
