package server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, the topic posting flow (pinan activitys/newtopic through HttpRequestController, the older
 * v3 forum API): a new post of a topic (v3/forum/newPost.json: category 1, the topic of fp.topicId, the media
 * sent as fp.mediaJsonObject), kept in the forum's "posts" (ForumHandler) so that the topic list
 * (HomeContentHandler's posts.json) and the post's detail, replies and likes (BbsHandler) answer it; the
 * topics are HomeContentHandler's ("topics").
 */
public class TopicHandler implements Handler {

    @Override
    public void routes(Router r) {
        r.get("v3/forum/newPost.json", q -> {
            long uid = q.uid();
            long topicId = q.num("fp.topicId", 0);
            if (Store.get("topics", topicId) == null) {
                throw Request.fail(Reply.BAD_PARAM, "话题不存在");
            }
            List<Map<String, Object>> media = q.param("fp.mediaJsonObject") == null || q.param("fp.mediaJsonObject").isEmpty()
                    ? new ArrayList<>()
                    : Reply.GSON.<List<Map<String, Object>>>fromJson(q.param("fp.mediaJsonObject"),
                    new TypeToken<List<Map<String, Object>>>() {
                    }.getType());
            if (q.str("fp.content").trim().isEmpty() && media.isEmpty()) {
                throw Request.fail(Reply.BAD_PARAM, "内容不能为空");
            }
            Map<String, Object> post = Store.insert("posts", Store.record("uid", uid, "categoryId", 1,
                    "topicId", (int) topicId, "content", q.str("fp.content"), "address", q.param("fp.address"),
                    "isLocation", (int) q.num("fp.isLocation", 0), "lat", Double.parseDouble(q.str("fp.lat")),
                    "lng", Double.parseDouble(q.str("fp.lng")), "type", media.isEmpty() ? 0 : ((Number) media.get(0).getOrDefault("type", 0)).intValue(),
                    "mediaList", media, "praise", 0, "reply", 0, "status", 1, "layout", 1,
                    "createTime", Request.time(System.currentTimeMillis())));
            return ((Long) post.get("id")).intValue();
        });
    }
}
