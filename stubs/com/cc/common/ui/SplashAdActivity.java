// Stand-in for the maker's app library (com.cc.common), which no registry serves: the splash screen.
// It shows the app's splash layout (activity_splash), shows no ad and makes no network call, then
// runs startInit() and hands over to the activity that FinishAndStartActivity() names.
package com.cc.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

public abstract class SplashAdActivity extends AppCompatActivity {

    /** How long the splash stays before the hand-over. */
    protected static final long SPLASH_MILLIS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("activity_splash", "layout", getPackageName()));
        new Handler(Looper.getMainLooper()).postDelayed(this::handOver, SPLASH_MILLIS);
    }

    private void handOver() {
        if (isFinishing()) {
            return;
        }
        startInit();
        startActivity(new Intent(this, FinishAndStartActivity()));
        finish();
    }

    protected void startInit() {
    }

    protected abstract Class FinishAndStartActivity();

    protected abstract String gePrivateUrl();

    protected abstract String getUserUrl();
}
