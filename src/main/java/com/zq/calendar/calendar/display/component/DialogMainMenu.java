/*
 * Shows a menu layout and registers itself as the click handler of every direct child of the menu
 * list. A click reads the tapped child's tag as an integer, maps it through MenuTypeArr to a menu
 * type code, reports that code to the listener and closes the dialog.
 */
package com.zq.calendar.calendar.display.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zq.calendar.R;

public class DialogMainMenu extends Dialog implements View.OnClickListener {
    public static final int MenuTypeShare = 0;
    public static final int MenuTypeYueLi = 1;
    public static final int MenuTypeZiXun = 2;
    public static final int MenuTypeDream = 3;
    public static final int MenuTypeHealth = 4;
    public static final int MenuTypeYunShi = 5;
    public static final int MenuTypeSetting = 6;
    public static final int MenuTypeTianQi = 7;
    /**
     * Indexed by a child's tag. Each code equals its position, so tag i reports code i.
     */
    public static final int[] MenuTypeArr = new int[]{MenuTypeShare, MenuTypeYueLi, MenuTypeZiXun, MenuTypeDream, MenuTypeHealth, MenuTypeYunShi, MenuTypeSetting, MenuTypeTianQi};

    private Context mContext;
    private DialogMainMenu.OnEventTouchListener mEventTouchListener;

    public DialogMainMenu(Context context, int theme, DialogMainMenu.OnEventTouchListener eventTouchListener) {
        super(context, theme);
        this.mContext = context;
        this.mEventTouchListener = eventTouchListener;
        this.init();
    }

    public void eventTouch(View v) {
        // The tag must be set and parse as an integer from 0 to 7; otherwise parsing or the array
        // lookup throws. Example: tag "6" gives MenuTypeSetting.
        int id = Integer.parseInt(v.getTag().toString());
        this.mEventTouchListener.onClick(MenuTypeArr[id]);
        this.cancel();
    }

    public void onClick(View v) {
        this.eventTouch(v);
    }

    private void init() {
        setContentView(R.layout.dialog_main_menu);
        ViewGroup menu = (ViewGroup) findViewById(R.id.main_menu_list);
        // Each entry carries its MenuType index as its tag.
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Only direct children get the listener; deeper views inside an entry do not.
            menu.getChildAt(i).setOnClickListener(this);
        }
    }

    public interface OnEventTouchListener {
        void onClick(int type);
    }
}
