/*
 * Immutable event value carrying an enabled flag, a title and a count; all three are set once in
 * the constructor and read back through getters, with no setters.
 */
package com.zaldalor.forum.event;

public class PostStatus {

    private boolean enabled;
    private String title;
    private int count;

    public PostStatus(boolean enabled, String title,int count) {
        this.enabled = enabled;
        this.title = title;
        this.count=count;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public String getTitle() {
        return title;
    }
    public int getCount(){
        return count;
    }
}
