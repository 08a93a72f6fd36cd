package com.zq.calendar.calendar.module.presenter.contract;

/**
 * Loads one category's news for an INewsListView.
 */
public interface INewsListPresenter {

    /** Hands the stored reply of this api to the view's cache(), if one is stored. */
    void readCache(String api, String catid);

    /** Requests the api; the view gets request() or failed(), then complete(). */
    void requestApi(String api, String catid);
}
