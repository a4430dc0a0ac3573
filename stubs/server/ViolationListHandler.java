package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, the violation list (pinan activitys/violation/ViolationListActivity through
 * HttpRequestController.getBbsTopics, net/api/forum/ApiGetBbsByTopicOld): v3/forum/home.json, the forum's posts
 * ("posts", see ForumHandler) as the older API gives them (BbsHandler.bbs), newest first, paged by the last id the
 * app holds (0 for the first page).
 */
public class ViolationListHandler implements Handler {

    @Override
    public void routes(Router r) {
        // the posts of a topic (fp.topicId) and category (fp.categoryId), 0 meaning any; only the recommended ones
        // ("recommend" 1) when fp.isRecommend is 1
        r.get("v3/forum/home.json", q -> {
            long reader = q.uid();
            long topicId = q.num("fp.topicId", 0), category = q.num("fp.categoryId", 0);
            long last = q.num("fp.id", 0), size = q.num("fp.pageSize", 20);
            List<Map<String, Object>> page = new ArrayList<>();
            List<Map<String, Object>> posts = new ArrayList<>(Store.table("posts").values());
            Collections.reverse(posts);
            for (Map<String, Object> p : posts) {
                if ((topicId == 0 || Store.same(p.get("topicId"), topicId))
                        && (category == 0 || Store.same(p.get("categoryId"), category))
                        && (q.num("fp.isRecommend", 0) != 1 || Store.same(p.get("recommend"), 1))
                        && (last == 0 || ((Number) p.get("id")).longValue() < last) && page.size() < size) {
                    page.add(BbsHandler.bbs(p, reader));
                }
            }
            return page;
        });
    }
}
