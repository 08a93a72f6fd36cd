/*
 * Dialog for picking a date on a Gregorian/lunar calendar view. onCreate inflates the layout,
 * sizes the window and wires the indicator and the two buttons. mGLCView is only found in
 * onCreate, so initCalendar must be called after the dialog has been shown. A caller may set a
 * DialogGLCImp to receive the result. Switching the indicator changes both the view's mode and
 * isLunar, and the confirm button passes the view's data together with isLunar to the callback.
 */
package com.zq.calendar.calendar.display.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.carbs.android.gregorianlunarcalendar.library.view.GregorianLunarCalendarView;
import cn.carbs.android.indicatorview.library.IndicatorView;

import com.zq.calendar.R;

import java.util.Calendar;

public class DialogGLC extends Dialog implements View.OnClickListener,IndicatorView.OnIndicatorChangedListener{

    private Calendar calendar;

    private DialogGLCImp imp;

    private Context mContext;

    private GregorianLunarCalendarView mGLCView;

    private IndicatorView mIndicatorView;

    private TextView mButtonYes;
    private TextView mButtonNo;

    /**
     * 当前是否农历模式
     */
    private boolean isLunar = false;

    public DialogGLC(Context context) {
        super(context,R.style.dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_glc);
        initWindow();

        mGLCView = (GregorianLunarCalendarView) findViewById(R.id.calendar_view);

        mIndicatorView = (IndicatorView) findViewById(R.id.indicator_view);
        mIndicatorView.setOnIndicatorChangedListener(this);

        mButtonYes = (TextView)findViewById(R.id.button_yes);
        mButtonYes.setOnClickListener(this);

        mButtonNo = (TextView)findViewById(R.id.button_no);
        mButtonNo.setOnClickListener(this);
    }

    public void setTimeShow(boolean isShow){
        // Before onCreate has run the view has not been found yet, so the call is ignored.
        if(mGLCView==null)return;
        mGLCView.setTimeShow(isShow);
    }

    public void initCalendar(){
        // Reapplies the current isLunar mode after init, so reopening the dialog keeps the last
        // mode chosen.
        mGLCView.init();

        if(isLunar){
            toLunarMode();
        }else{
            toGregorianMode();
        }
    }

    public void setImp(DialogGLCImp imp){
        this.imp = imp;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_yes:
                // Without a callback, the confirm button neither reports nor dismisses; the cancel
                // button dismisses in both cases.
                if(imp!=null){
                    GregorianLunarCalendarView.CalendarData calendarData = mGLCView.getCalendarData();
                    imp.onClickYes(calendarData,isLunar);
                    dismiss();
                }
                break;
            case R.id.button_no:
                if(imp!=null){
                    imp.onClickNo();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onIndicatorChanged(int beforeIndex, int afterIndex) {
        // Index 0 selects Gregorian and 1 selects lunar; any other index leaves the mode
        // unchanged.
        if(afterIndex==0){
            toGregorianMode();
        }else if(afterIndex==1){
            toLunarMode();
        }
    }

    private void toGregorianMode(){
        mGLCView.toGregorianMode();
        isLunar = false;
    }

    private void toLunarMode(){
        mGLCView.toLunarMode();
        isLunar = true;
    }

    private void initWindow(){
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 90% of the screen, capped at 480dp; e.g. a 1080px screen at density 3 gives
        // 972px, under the 1440px cap, so 972 stays.
        lp.width = (int)(getScreenWidth(getContext())*0.9);
        if(lp.width > dp2px(getContext(), 480)){
            lp.width = dp2px(getContext(),480);
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

    }

    private int getScreenWidth(Context context){
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }
    private int dp2px(Context context,float dp){
        // Adding 0.5 before the int cast rounds to nearest; e.g. 480dp at density 1.5 gives 720.5,
        // cast to 720.
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
