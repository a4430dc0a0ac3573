/*
 * Holds the data for the forum home page: a category with its topic types, a list of posts and a
 * list of reading items. Both lists use the shared TopicBean type and differ only in which field
 * holds them. CategoryBean nests the topic list under a category id and name. toString for each
 * class prints all its fields.
 */
package com.zaldalor.pinan.bean.home;

import com.zaldalor.basemodule.bean.TopicBean;
import com.zaldalor.pinan.bean.topic.TopicTypeBean;

import java.util.List;

public class BbsHomeDataBean {

    /**
     * The selected category together with its list of topic types.
     */
    public CategoryBean category;
    public List<TopicBean> post;//文章
    public List<TopicBean> read;//资讯

    @Override
    public String toString() {
        return "BbsHomeDataBean{" +
                "category=" + category +
                ", post=" + post +
                ", read=" + read +
                '}';
    }

    /**
     * In the sample, id 0 is the category named "全部", which carries the list of its topics.
     */
    public static class CategoryBean {
        /**
         * id : 0
         * name : 全部
         * topics : [{"id":1,"name":"事故","status":1},{"id":1,"name":"啥的","status":1}]
         */

        public int id;
        public String name;
        public List<TopicTypeBean> topics;

        @Override
        public String toString() {
            return "CategoryBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", topics=" + topics +
                    '}';
        }
    }
}
