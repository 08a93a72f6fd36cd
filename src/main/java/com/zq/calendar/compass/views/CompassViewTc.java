/*
 * Draws only a compass needle, turned by the stored bearing, in a view sized and centered like
 * CompassView. The needle drawable comes from changeBgRes or, if none was given, is loaded from a
 * fixed resource on the first draw. onMeasure sets size, text size and stroke widths; onDraw
 * computes radius and unit, moves the origin to the center and draws through drawDefaultCompass.
 * The night-mode and aircraft renderers, paths and bearing setters follow the same rules as in
 * CompassView.
 */
package com.zq.calendar.compass.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.zq.calendar.R;

/**
 * 
 * 指南针View
 */
public class CompassViewTc extends View {
    
    /**
     * Values for drawNightMode's mode argument; each selects one color resource for the main paint
     * and a translucent copy for the sector.
     */
    public static final int MODE_NIGHT_COLOR_WHITE = 0;
    public static final int MODE_NIGHT_COLOR_BLACK = 1;
    public static final int MODE_NIGHT_COLOR_RED = 2;
    public static final int MODE_NIGHT_COLOR_GREEN = 3;
    public static final int MODE_NIGHT_COLOR_BLUE = 4;
    
    // 是否改变了背景
    boolean changeBg = false;
    
    private Paint txszLinesH = new Paint();
    private Paint txszLinesS = new Paint();
    
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Filled by drawArrow and drawBackArrowL, one closed triangle contour per call.
     */
    private Path mPathArrow = new Path();
    private Path mPathArrowBG = new Path();
    
    /**
     * mBearing holds the angle already adjusted by setBearing; later changes to mTrueNorth or
     * mDeclination leave it as it is.
     */
    private boolean mTrueNorth;
    private float mBearing;
    private float mDeclination;
    /**
     * Derived in onDraw from the measured size; unit is radius/5 truncated.
     */
    private int radius;
    private int unit;
    /**
     * Fractions of the measured width set in onMeasure; lineWidthG strokes ticks and the ring,
     * lineWidthT is applied before text.
     */
    private float lineWidthT;
    private float lineWidthG;
    private int mModeNightColor;
    private Paint colorNightMain;
    private Paint colorNightSub;

    // 针的图片
    private Drawable needle;

    public CompassViewTc(Context context) {
        super(context);
        
        initCompassView();
    }

    public CompassViewTc(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initCompassView();
    }

    public CompassViewTc(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        initCompassView();
    }
    
    /**
     * The parent's size for EXACTLY or AT_MOST, 200 pixels when UNSPECIFIED.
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
     * Draws the needle over the full dial square at -mBearing, then turns back by mBearing so the
     * caller's canvas rotation is restored.
     */
    public void drawAircraftMode(Canvas canvas) {
        Rect rect = new Rect(-radius, -radius, radius, radius);
        
        needle.setBounds(new Rect(-radius, -radius, radius, radius));
        canvas.rotate(-mBearing, 0, 0);
        needle.draw(canvas);
        
        canvas.rotate(mBearing, 0, 0);
    }
    
    /**
     * 画风向标
     * @param unit
     */
    public void drawArrow(int unit) {
        // Tip 4*unit above the origin, base half-width unit/3 in integer math; unit 40 gives a
        // base from -13 to 13 and the tip at y -160.
        mPathArrow.moveTo(-unit / 3, 0);
        mPathArrow.lineTo(0, -unit * 4);
        mPathArrow.lineTo(unit / 3, 0);
        mPathArrow.close();
    }
    
    /**
     * 画底部三角形背景
     * @param length 底边线长
     */
    public void drawBackArrowL(int length, int flair) {
        // The int product flair*length sets the height and length/2 truncates; length 7 with flair
        // 3 gives height 21 and a base from -3 to 3.
        float curv = flair * length;
        mPathArrowBG.moveTo(-length / 2, 0);
        mPathArrowBG.lineTo(0, -curv);
        mPathArrowBG.lineTo(length / 2, 0);
        mPathArrowBG.close();
    }
    
    /**
     * 夜间模式表盘
     * @param canvas
     * @param mode
     */
    public void drawNightMode(Canvas canvas, int mode) {
        Resources resources = getResources();
        
        // 根据模式定义画笔颜色
        switch (mode) {
        case MODE_NIGHT_COLOR_WHITE:
            colorNightMain.setColor(resources.getColor(R.color.gray_800));
            // For an opaque color the alpha byte drops from 0xFF to 0x88 while red, green and blue
            // stay the same.
            colorNightSub.setColor(resources.getColor(R.color.gray_800) - 0x77000000);
            break;
        case MODE_NIGHT_COLOR_BLACK:
            colorNightMain.setColor(resources.getColor(R.color.gray_100));
            colorNightSub.setColor(resources.getColor(R.color.gray_100) - 0x77000000);
            break;
        case MODE_NIGHT_COLOR_RED:
            colorNightMain.setColor(resources.getColor(R.color.red_600));
            colorNightSub.setColor(resources.getColor(R.color.red_600) - 0x77000000);
            break;
        case MODE_NIGHT_COLOR_GREEN:
            colorNightMain.setColor(resources.getColor(R.color.green_600));
            colorNightSub.setColor(resources.getColor(R.color.green_600) - 0x77000000);
            break;
        case MODE_NIGHT_COLOR_BLUE:
            colorNightMain.setColor(resources.getColor(R.color.blue_600));
            colorNightSub.setColor(resources.getColor(R.color.blue_600) - 0x77000000);
            break;
        }
        
        // 画外圈刻度（每15度）
        String str = "";
        // Labels N, 15, ... 345 with ticks pointing outward; 24 turns of 15 degrees bring the
        // canvas back to where it started.
        for (int i = 0; i < 24; i++) {
            str = i == 0 ? "N" : String.valueOf(i * 15);

            colorNightMain.setStrokeWidth(lineWidthG);
            colorNightMain.setStyle(Paint.Style.STROKE);
            canvas.drawLine(0, -radius+(unit/2), 0, -radius+((unit/2)-unit/5), colorNightMain);
            colorNightMain.setStrokeWidth(lineWidthT);
            colorNightMain.setStyle(Paint.Style.FILL);
            canvas.drawText(str, 0, -radius - unit / 3 + (unit/2), colorNightMain);
            canvas.rotate(15, 0, 0);
        }
        
        // 画圆
        colorNightMain.setStrokeWidth(lineWidthG);
        colorNightMain.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(0, 0, radius-unit/2, colorNightMain);

     // 画扇形
        RectF r = new RectF(-radius+unit/2,
                -radius+unit/2,
                radius-unit/2,
                radius-unit/2);
        // Starts at the top (-90) and ends where the turned dial's N sits, going the shorter way:
        // bearing 300 sweeps 60 clockwise, bearing 45 sweeps 45 counterclockwise.
        if (mBearing >= 180) {
            canvas.drawArc(r, -90, 360-mBearing, true, colorNightSub);
        } else {
            canvas.drawArc(r, -90, -mBearing, true, colorNightSub);
        }
        
        // 画刻度盘
        canvas.rotate(-mBearing, 0, 0);
        // Inner dial turned by -mBearing with inward ticks and labels inside the ring; the canvas
        // stays at -mBearing afterwards.
        for (int i = 0; i < 24; i++) {
            str = i == 0 ? "N" : String.valueOf(i * 15);

            colorNightMain.setStrokeWidth(lineWidthG);
            colorNightMain.setStyle(Paint.Style.STROKE);
            canvas.drawLine(0, -radius+(unit/2), 0, -radius+((unit/2)+unit/5), colorNightMain);
            colorNightMain.setStrokeWidth(lineWidthT);
            colorNightMain.setStyle(Paint.Style.FILL);
            canvas.drawText(str, 0, -radius+(int)(unit / 1.5) + (unit/2), colorNightMain);
            canvas.rotate(15, 0, 0);
        }
    }
    
    /**
     * @return the mBearing
     */
    public float getBearing() {
        return mBearing;
    }
    
    /**
     * Shared setup for all constructors; centered text alignment puts each label on its tick at x
     * 0.
     */
    protected void initCompassView() {
        setFocusable(true);
        
        // 字体画笔
        colorNightMain = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorNightMain.setTextAlign(Paint.Align.CENTER);
        colorNightMain.setStyle(Paint.Style.STROKE);
        
        // 主体画笔
        colorNightSub = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorNightSub.setStyle(Paint.Style.FILL);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // Example: measured 400x380 gives center 200,190, size 190, radius round(180.5)=181 and
        // unit (int)36.2=36.
        int centerX = getMeasuredWidth() / 2;
        int centerY = getMeasuredHeight() / 2;
        int size = Math.min(centerX, centerY);
        radius = Math.round(size * 0.95f);
        unit = (int) (radius / 5f);
        
        canvas.translate(centerX, centerY);
        drawDefaultCompass(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mMeasureWidth = measure(widthMeasureSpec);
        int mMeasureHeight = measure(heightMeasureSpec);
        
        // For a width of 300, text size 10, lineWidthT 0.75 and lineWidthG 2.1. The view is
        // min(width,height) wide and 95% of that high.
        colorNightMain.setTextSize(mMeasureWidth / 30f);
        lineWidthT = mMeasureWidth*0.0025f;
        lineWidthG = mMeasureWidth*0.007f;
        
        int size = Math.min(mMeasureWidth, mMeasureHeight);
        setMeasuredDimension(size, (int)(size * 0.95f));
    }

    /**
     * @param mBearing the mBearing to set
     */
    public void setBearing(float mBearing) {
        // Declination is added only if true north was enabled before this call, and the result is
        // not wrapped into 0..360.
        if (mTrueNorth) {
            this.mBearing = mBearing + mDeclination;
        } else {
            this.mBearing = mBearing;
        }
    }

    /**
     * @param mDeclination the mDeclination to set
     */
    public void setDeclination(float mDeclination) {
        this.mDeclination = mDeclination;
    }

    /**
     * @param mModeNightColor the mModeNightColor to set
     */
    public void setModeNightColor(int mModeNightColor) {
        this.mModeNightColor = mModeNightColor;
    }

    /**
     * @param mTrueNorth the mTrueNorth to set
     */
    public void setTrueNorth(boolean mTrueNorth) {
        this.mTrueNorth = mTrueNorth;
    }

    /**
     * 绘制指南针的针
     * @param canvas
     */
    public void drawDefaultCompass(Canvas canvas) {
        // Loaded from needle_2 on the first draw unless changeBgRes already supplied a needle, so
        // this view can draw without any setup call.
        if(needle==null){
            needle= getResources().getDrawable(R.drawable.needle_2);
        }
        // 这里只绘制针图
        Rect rect = new Rect(-radius, -radius, radius, radius);
        
        // The strip is radius*30/250 to each side, three times CompassView's; radius 181 gives x
        // from -21 to 21, full diameter tall.
        needle.setBounds(new Rect(-radius*30/250, -radius, radius*30/250, radius));
        
        // Turning by -mBearing before drawing makes the needle point the opposite way to the
        // growing bearing; the canvas is not turned back here.
        canvas.rotate(-mBearing, 0, 0);
        
        needle.draw(canvas);
    }

    public void changeBgRes(int resId) {
        // resId replaces the needle itself, and drawDefaultCompass then skips its needle_2
        // default.
        needle = getResources().getDrawable(resId);
        changeBg = true;
    }

    public void setMode(int mode) {
    }
}
