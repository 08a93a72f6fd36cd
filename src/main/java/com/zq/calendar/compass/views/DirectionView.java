/*
 * Sizes a full-width strip one text line tall, and on each draw sets its text paint color from the
 * display mode, in the accurate mode by way of the CompassView night-color constants. Callers feed
 * it a bearing, a mode and a night color through setters, and setBearing folds a negative bearing
 * up by 360.
 */
package com.zq.calendar.compass.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zq.calendar.R;

/**
 * 
 * 方向文字View
 */
public class DirectionView extends View {
    
    /**
     * Values for setMode; mMode starts at 0, which is MODE_DAY.
     */
    private static final int MODE_DAY = 0;
    private static final int MODE_NIGHT = 1;
    private static final int MODE_AIRCRAFT = 2;
    private static final int MODE_ACCURATE = 3;
    
    private final String TAG = this.getClass().getSimpleName();

    private int textHeight;
    private float mBearing = 0;
    private String direction;
    private int mModeNightColor;
    private Paint textPaint;

    /**
     * Colored from market_color once at construction.
     */
    private Paint marketPaint;

    private int mMode;

    public DirectionView(Context context) {
        super(context);
        
        initDirectionView(context);
    }

    public DirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initDirectionView(context);
    }

    public DirectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        initDirectionView(context);
    }
    
    /**
     * The parent's size for EXACTLY or AT_MOST, a fixed 200 pixels when UNSPECIFIED.
     */
    private int measure(int measureSpec) {
        int result = 0;
        int specModel = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        
        if (specModel == MeasureSpec.UNSPECIFIED) {
            result = 200;
        } else {
            result = specSize;
        }
        
        return result;
    }
    
    /**
     * @return the mBearing
     */
    public float getBearing() {
        return mBearing;
    }
    
    protected void initDirectionView(Context context) {
        setFocusable(true);
        
        Resources resources = getResources();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        
        marketPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        marketPaint.setColor(resources.getColor(R.color.market_color));
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        Resources resources = getResources();
        
        int centerX = getMeasuredWidth() / 2;
        // 表盘旋转角度
        int bearing = Math.round(mBearing);
        
        // Day, night and aircraft modes all pick gray_700; only MODE_ACCURATE reads
        // mModeNightColor. A mode outside these four leaves the previous color.
        switch (mMode) {
        case MODE_DAY:
            textPaint.setColor(resources.getColor(R.color.gray_700));
            break;
        case MODE_NIGHT:
            textPaint.setColor(resources.getColor(R.color.gray_700));
            break;
        case MODE_AIRCRAFT:
            textPaint.setColor(resources.getColor(R.color.gray_700));
            
            break;
        case MODE_ACCURATE:
            // 根据模式定义画笔颜色
            switch (mModeNightColor) {
            case CompassView.MODE_NIGHT_COLOR_WHITE:
                textPaint.setColor(resources.getColor(R.color.gray_800));
                break;
            case CompassView.MODE_NIGHT_COLOR_BLACK:
                textPaint.setColor(resources.getColor(R.color.gray_100));
                break;
            case CompassView.MODE_NIGHT_COLOR_RED:
                textPaint.setColor(resources.getColor(R.color.red_600));
                break;
            case CompassView.MODE_NIGHT_COLOR_GREEN:
                textPaint.setColor(resources.getColor(R.color.green_600));
                break;
            case CompassView.MODE_NIGHT_COLOR_BLUE:
                textPaint.setColor(resources.getColor(R.color.blue_600));
                break;
            }
            break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mMeasureWidth = measure(widthMeasureSpec);
        
        // The width is divided as an int before becoming a text size, so 610 gives 40. The height
        // spec is never read: the view is exactly one text size tall.
        textPaint.setTextSize(mMeasureWidth / 15);
        textHeight = (int) textPaint.getTextSize();
        setMeasuredDimension(mMeasureWidth, textHeight);
    }

    /**
     * @param mBearing the mBearing to set
     */
    public void setBearing(float mBearing) {
        // Adds 360 only once: -30 becomes 330, but -400 becomes -40. Values of 360 or more are
        // stored as given.
        this.mBearing = mBearing < 0 ? mBearing + 360 : mBearing;
    }

    public void setMode(int mMode) {
        this.mMode = mMode;
    }

    /**
     * @param mModeNightColor the mModeNightColor to set
     */
    public void setModeNightColor(int mModeNightColor) {
        this.mModeNightColor = mModeNightColor;
    }
}
