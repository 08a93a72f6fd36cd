/*
 * Splash screen built on the shared splash ad activity. onCreate hides the action bar and chooses
 * the background, tip text and icon by package name. When the base asks for the next screen, app
 * initialisation begins and MainlaunchActivity is returned. startInit chains the base start-up to
 * the application's own init. The rest supplies the privacy and user page addresses and the icon
 * and title ids.
 */
package com.zq.calendar;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.common.ui.SplashAdActivity;
import com.zq.calendar.calendar.app.AppContext;

public class SplashActivity extends SplashAdActivity {
    /**
     * Set once startInit has run.
     */
    private boolean isUmInit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        String packageName = getPackageName();
        // A null or empty package name goes to the else branch. Either of the two suffixes gets a
        // fixed tip label in place of the app name, and the icon is left unchanged.
        if (!TextUtils.isEmpty(packageName) &&
                (packageName.endsWith(".vivo") || packageName.endsWith(".nearme.gamecenter"))) {
            ImageView imageView = (ImageView) findViewById(R.id.splash_bg);
            // Null checks let layouts that lack these views still open without a crash.
            if (imageView != null) {
                imageView.setImageResource(R.drawable.bg_red);
            }
            TextView tv = (TextView) findViewById(R.id.tv_tips);
            tv.setText("软件著作权编号：");
        } else {
            ImageView imageView = (ImageView) findViewById(R.id.splash_bg);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.bg_red);
            }
            TextView tv = (TextView) findViewById(R.id.tv_tips);
            if (tv != null) {
                tv.setText(R.string.app_name);
                tv.setTextColor(getResources().getColor(R.color.title_color));
            }
            ImageView iv = (ImageView) findViewById(R.id.icon);
            if (iv != null) {
                iv.setImageResource(R.mipmap.ic_launcher);
            }
        }

    }

    @Override
    protected Class FinishAndStartActivity() {
        // AppContext is told to begin initialisation before MainlaunchActivity is handed back as
        // the class to go to next.
        AppContext.getInstance().beginInit();
        return MainlaunchActivity.class;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
        protected void startInit() {
        // The base start-up runs first, then the application's own init. The cast throws unless
        // the app's Application class is AppContext.
        super.startInit();

        ((AppContext) getApplication()).startInit();

        isUmInit = true;
    }

    @Override
    protected String gePrivateUrl() {
        return "https://docs.example/zprivacy.html?p0=gzzq&p1=00000024";
    }

    protected int getIconId() {return  R.mipmap.ic_launcher;}

    protected int getTvId() {
        return R.string.app_name;
    }

    @Override
    protected String getUserUrl() {
        return "https://docs.example/zqUser.html";
    }
}
