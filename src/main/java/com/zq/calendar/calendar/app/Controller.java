/*
 * Process-wide singleton that tracks open NewsDetailActivity instances and a MainActivity
 * reference. Detail screens register with addDetailActivity and are finished singly or all at
 * once. The list keeps strong references until an entry is removed.
 */
package com.zq.calendar.calendar.app;

import com.zq.calendar.calendar.display.activity.MainActivity;
import com.zq.calendar.calendar.display.activity.NewsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class Controller {

    private List<NewsDetailActivity> mDetailActivities = new ArrayList<>();
    private MainActivity mainActivity;

    /**
     * The holder class initialises only on the first call, and JVM class initialisation guarantees
     * a single instance.
     */
    public static Controller getInstance() {
        return ControllerHolder.INSTANCE;
    }

    public void addDetailActivity(NewsDetailActivity activity) {
        // Duplicates are allowed, so an activity added twice is finished twice by
        // closeAllDetailActivity.
        mDetailActivities.add(activity);
    }

    public void closeAllDetailActivity() {
        for (int i = 0; i < mDetailActivities.size(); i++) {
            mDetailActivities.get(i).finish();
            System.gc();
        }
        // Clearing after the loop leaves no finished activities referenced.
        mDetailActivities.clear();
    }

    public void closeDetailActivity(NewsDetailActivity activity) {
        activity.finish();
        System.gc();
        // remove drops only the first matching entry. An unregistered activity is still finished.
        mDetailActivities.remove(activity);
    }

    public List<NewsDetailActivity> getDetailActivities() {
        // Returns the live list rather than a copy, so a caller's changes alter this controller's
        // state.
        return mDetailActivities;
    }

    private static final class ControllerHolder {
        public static final Controller INSTANCE = new Controller();
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
