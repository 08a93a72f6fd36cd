package com.zq.calendar.calendar.module.view;

import com.zq.calendar.calendar.module.model.News;

import java.util.List;

/**
 * What a news list presenter reports back, always on the main thread.
 */
public interface INewsListView {

    /** Items parsed from the stored reply of the last successful request. */
    void cache(List<News> data);

    /** Items parsed from a fresh reply. */
    void request(List<News> data);

    /** The request failed; msg is the text to show. */
    void failed(String msg);

    /** The request ended, whether it succeeded or failed. */
    void complete();
}
