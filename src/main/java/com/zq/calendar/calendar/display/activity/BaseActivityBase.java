/*
 * Applies night-mode brightness to the activities built on it. On each resume it reads the stored
 * flag under SHAREPREF_VALUE and, if that flag is true, turns night brightness on. It then
 * registers a receiver for the RECEIVE_SETNIGHTMODE broadcast if none is registered yet. onDestroy
 * unregisters the receiver and clears it, so each instance holds at most one registration.
 */
package com.zq.calendar.calendar.display.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.zq.calendar.calendar.util.BrightnessUtils;
import com.zq.calendar.calendar.util.PreferenceUtis;

/**
 * 加载最基本的各种配置
 */
public class BaseActivityBase extends FragmentActivity {

    public static final String RECEIVE_SETNIGHTMODE = "receive_set_night_mode";
    public static final String INTENT_SETNIGHTMODE = "intent_set_night_mode";
    public static final String INTENT_SETNIGHTMODE_VALUE = "intent_set_night_mode_value";

    public static final String SHAREPREF_VALUE = "share_value";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(nightModeReceiver!=null){
            unregisterReceiver(nightModeReceiver);
            nightModeReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The stored value defaults to false, so brightness is left unchanged when nothing has
        // been saved, and a stored false changes nothing here either.
        if((Boolean)PreferenceUtis.getParam(this,SHAREPREF_VALUE, false)){
            BrightnessUtils.setNight(this, true);
        }

        // The null check keeps repeated resumes from registering a second receiver for the same
        // activity.
        if(nightModeReceiver==null){
            IntentFilter filter = new IntentFilter(BaseActivityBase.RECEIVE_SETNIGHTMODE);
            nightModeReceiver = new NightMobeReceiver();
            registerReceiver(nightModeReceiver, filter);
        }
    }

    protected NightMobeReceiver nightModeReceiver;
    private class NightMobeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // INTENT_SETNIGHTMODE only gates the call: when it is true, brightness is set to
            // INTENT_SETNIGHTMODE_VALUE, which defaults to false if that extra is absent.
            boolean isNightMode = intent.getBooleanExtra(INTENT_SETNIGHTMODE,false);
            if(isNightMode){
                BrightnessUtils.setNight(BaseActivityBase.this,intent.getBooleanExtra(INTENT_SETNIGHTMODE_VALUE,false));
            }
        }
    }
}
