// Stand-in for the maker's app library (com.cc.common), which no registry serves: the application base.
package com.cc.common;

import android.app.Application;

public class BaseApp extends Application {

    /** Called by the splash once the user is past it; the app does its own start-up work here. */
    public void startInit() {
    }
}
