/*
 * Builds a top navigation bar by inflating a fixed layout into itself, holding a logo, left and
 * right image buttons and a centre title. Title text, size, colour and the visibility of all four
 * parts come from XML attributes read once in the constructor. The bar listens for clicks on each
 * part and forwards every click to a single external listener, which tells the parts apart by the
 * clicked view.
 */
package com.zq.calendar.calendar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.calendar.R;

/**
 * 統一頂部導航欄
 */
public class CustomTopBar extends RelativeLayout implements View.OnClickListener
{
    private ImageView           leftLogo; // 左邊LOGO圖標
    private ImageView           leftBtn;  // 左邊圖標
    private ImageView           rightBtn; // 右邊圖標
    private TextView            centerTitle;//中間文本　
    /**
     * Also set through setOnTopBarEventListener; while null, clicks are dropped.
     */
    public OnTopBarBtnEventListener mOnTopBarBtnEventListener = null;

    public CustomTopBar(Context context)
    {
        // With null attributes every styled value takes its default, so the logo, buttons and
        // title all start invisible.
        this(context, null);
    }

    public CustomTopBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_topbar, this);
        //取得控件
        leftLogo = (ImageView) findViewById(R.id.iv_topbar_logo);
        // These lookups work only after the inflate above has attached the layout's children to
        // this bar.
        leftBtn = (ImageView) findViewById(R.id.iv_topbar_left);
        rightBtn = (ImageView) findViewById(R.id.iv_topbar_right);
        centerTitle = (TextView) findViewById(R.id.tv_topbar_title);
        //注册事件
        leftLogo.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        centerTitle.setOnClickListener(this);

        // Attributes are read by styleable index: 0 colour, 1 text size, 2 title text, 3 to 6
        // visibility of title, left button, logo and right button.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTopBar);
        final String centerTxt = a.getString(2);
        // Defaults to 15sp converted to pixels for this display, and is applied as raw pixels
        // below so it is not scaled twice.
        final int TEXT_SIZE = a.getDimensionPixelSize(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        final int txtCol = a.getColor(0, Color.BLACK);
        centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
        centerTitle.setTextColor(txtCol);
        centerTitle.setText(centerTxt);
        //设置默认值
        boolean bIsLogo = a.getBoolean(5, false);
        boolean leftIsShow = a.getBoolean(4, false);
        boolean rightIsShow = a.getBoolean(6, false);
        boolean centertitleIsShow = a.getBoolean(3, false);

        // Hidden parts use INVISIBLE rather than GONE, so they keep their space and the others
        // keep their places.
        leftLogo.setVisibility(bIsLogo ? View.VISIBLE : View.INVISIBLE);
        leftBtn.setVisibility(leftIsShow ? View.VISIBLE : View.INVISIBLE);
        rightBtn.setVisibility(rightIsShow ? View.VISIBLE : View.INVISIBLE);
        centerTitle.setVisibility(centertitleIsShow ? View.VISIBLE : View.INVISIBLE);

        // Recycled after the last read; the array must not be read once recycled.
        a.recycle();
    }



    @Override
    public void onClick(View v)
    {
        if (null != mOnTopBarBtnEventListener)
        {
            // One callback serves all four parts; the listener distinguishes them by v.
            mOnTopBarBtnEventListener.onClick(v);
        }
    }

    public void setRightBtnIcon(int id)
    {
        // Takes a drawable resource id and leaves visibility alone, so a button hidden by the XML
        // flag stays hidden.
        rightBtn.setImageResource(id);
    }

    /**
     * 设置中间标题
     *
     * @param title 标题
     */
    public void setCenterTitle(String title)
    {
        centerTitle.setText(title);
    }

    /**
     * 设置事件回调函数
     *
     * @param eventListener 事件回调
     */
    public void setOnTopBarEventListener(OnTopBarBtnEventListener eventListener)
    {
        mOnTopBarBtnEventListener = eventListener;
    }

    /**
     * 自定義事件
     */
    public interface OnTopBarBtnEventListener
    {
        public void onClick(View v);
    }
}
