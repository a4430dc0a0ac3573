package com.zaldalor.pinan.config;

/**
 * App-wide flags that the topic screens hand each other while the app runs: a topic list to refresh or
 * reload on return, a topic changed (deleted after publishing), the posting page closed.
 */
public class AppSettings {
    private static final AppSettings sInstance = new AppSettings();

    private boolean mListRefreshPending;
    private boolean mListReloadPending;
    private boolean mTopicChanged;
    private boolean mTopicPageClosed;

    public static AppSettings getInstance() {
        return sInstance;
    }

    public boolean isListRefreshPending() {
        return mListRefreshPending;
    }

    public void setListRefreshPending(boolean pending) {
        mListRefreshPending = pending;
    }

    public boolean isListReloadPending() {
        return mListReloadPending;
    }

    public void setListReloadPending(boolean pending) {
        mListReloadPending = pending;
    }

    public void setTopicChanged(boolean changed) {
        mTopicChanged = changed;
    }

    public void setTopicPageClosed(boolean closed) {
        mTopicPageClosed = closed;
    }
}
