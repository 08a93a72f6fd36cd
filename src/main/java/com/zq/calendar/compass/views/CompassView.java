/*
 * Draws a compass dial centered in the view: a base drawable, fixed red cross hairs and a needle
 * drawable rotated by the stored bearing. onMeasure fixes the size and scales text and stroke
 * widths from the width. Each onDraw derives radius and unit from the measured size, moves the
 * origin to the center and calls drawDefaultCompass. changeBgRes supplies the needle and base
 * drawables, and setTrueNorth and setDeclination decide how later setBearing calls store the
 * angle. drawNightMode and drawAircraftMode are other public renderers that use the same radius,
 * unit and bearing on a canvas already centered.
 */
package com.zq.calendar.compass.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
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
public class CompassView extends View {
    
    /**
     * Values for drawNightMode's mode argument, each picking one color resource for the dial;
     * DirectionView reuses them to color its text in its accurate mode.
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
     * Paths built by drawArrow and drawBackArrowL; each call adds one more closed triangle contour
     * to its path.
     */
    private Path mPathArrow = new Path();
    private Path mPathArrowBG = new Path();
    /**
     * The bearing is stored already corrected, so changing mTrueNorth or mDeclination only affects
     * later setBearing calls.
     */
    private boolean mTrueNorth;
    private float mBearing;
    private float mDeclination;
    /**
     * Recomputed in every onDraw from the measured size; unit is one fifth of radius and scales
     * the night-mode ticks, labels and ring.
     */
    private int radius;
    private int unit;
    /**
     * Set in onMeasure as fractions of the measured width: lineWidthT while drawing label text,
     * lineWidthG for ticks and the ring.
     */
    private float lineWidthT;
    private float lineWidthG;
    private int mModeNightColor;
    private Paint colorNightMain;
    private Paint colorNightSub;
    // 针的图片
    private Drawable needle;
    // 指南针的底图
    private Drawable base;

    public CompassView(Context context) {
        super(context);
        
        initCompassView();
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initCompassView();
    }

    public CompassView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        initCompassView();
    }
    
    /**
     * Returns the size the parent offers for EXACTLY or AT_MOST, and a fixed 200 pixels when the
     * parent leaves it UNSPECIFIED.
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
     * Expects the origin at the dial center. The needle is stretched over the full dial square and
     * drawn at -mBearing, then the canvas is turned back and the base is drawn unrotated on top of
     * it, so the canvas leaves with the rotation it came in with.
     */
    public void drawAircraftMode(Canvas canvas) {
        Rect rect = new Rect(-radius, -radius, radius, radius);
        
        needle.setBounds(new Rect(-radius, -radius, radius, radius));
        base.setBounds(rect);
        canvas.rotate(-mBearing, 0, 0);
        needle.draw(canvas);
        
        canvas.rotate(mBearing, 0, 0);
        base.draw(canvas);
    }
    
    /**
     * 画风向标
     * @param unit
     */
    public void drawArrow(int unit) {
        // Triangle with its base on the x axis, unit/3 to each side by integer division, and its
        // tip 4*unit upward; for unit 54 the base runs from -18 to 18 and the tip is at y -216.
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
        // flair and length are multiplied as ints before widening to float, and length/2
        // truncates: length 9 with flair 2 gives height 18 and a base from -4 to 4.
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
            // Subtracting 0x77000000 lowers only the alpha byte of an opaque color: alpha 0xFF
            // becomes 0x88 with the same RGB, giving a translucent fill for the sector.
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
        // 24 steps of 15 degrees add up to 360, so the canvas ends back at its starting rotation.
        // Labels run N, 15, 30 up to 345; ticks point outward from radius-unit/2 and labels sit
        // just beyond them.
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
        if (mBearing >= 180) {
            // Canvas angles run clockwise from 3 o'clock, so -90 is the top. The sweep always ends
            // at -90-mBearing, where the turned dial's N lands, and takes the shorter way: bearing
            // 270 sweeps 90 clockwise, bearing 90 sweeps 90 counterclockwise.
            canvas.drawArc(r, -90, 360-mBearing, true, colorNightSub);
        } else {
            canvas.drawArc(r, -90, -mBearing, true, colorNightSub);
        }
        
        // 画刻度盘
        canvas.rotate(-mBearing, 0, 0);
        // This dial is turned by -mBearing so its N mark follows the heading; ticks point inward
        // from the ring and labels sit inside them. The full loop returns to the -mBearing
        // rotation, which the canvas keeps after the method returns.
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
     * Called by every constructor. CENTER alignment makes drawText at x 0 center each label on its
     * tick.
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
        // Radius is 95% of the smaller half-dimension. Example: measured 600x570 gives center
        // 300,285, size 285, radius round(270.75)=271 and unit (int)54.2=54.
        int centerX = getMeasuredWidth() / 2;
        int centerY = getMeasuredHeight() / 2;
        int size = Math.min(centerX, centerY);
        radius = Math.round(size * 0.95f);
        unit = (int) (radius / 5f);
        
        // Every drawing method here assumes the origin at the view center.
        canvas.translate(centerX, centerY);
        drawDefaultCompass(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mMeasureWidth = measure(widthMeasureSpec);
        int mMeasureHeight = measure(heightMeasureSpec);
        
        // Text size and stroke widths scale with the width: for 600 pixels, text 20, lineWidthT
        // 1.5 and lineWidthG 4.2.
        colorNightMain.setTextSize(mMeasureWidth / 30f);
        lineWidthT = mMeasureWidth*0.0025f;
        lineWidthG = mMeasureWidth*0.007f;
        
        int size = Math.min(mMeasureWidth, mMeasureHeight);
        // Reported width is min(width,height) and height is 95% of that; 600 by 800 offered gives
        // 600x570.
        setMeasuredDimension(size, (int)(size * 0.95f));
    }

    /**
     * @param mBearing the mBearing to set
     */
    public void setBearing(float mBearing) {
        // With mTrueNorth set, the current mDeclination is added here, so setTrueNorth and
        // setDeclination must come before setBearing to take effect. The sum is not wrapped into
        // 0..360.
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
     * 绘制指南针表盘图
     * @param canvas
     */
    public void drawDefaultCompass(Canvas canvas) {
        // 这里绘制指南针的背景图片和针图
        Rect rect = new Rect(-radius, -radius, radius, radius);
        
        // The needle is a thin strip radius*10/250 to each side in integer math (radius 271 gives
        // x from -10 to 10) and a full diameter tall; the base fills the whole dial square. needle
        // and base are assigned only in changeBgRes, which therefore has to run before the first
        // draw.
        needle.setBounds(new Rect(-radius*10/250, -radius, radius*10/250, radius));
        base.setBounds(rect);
        base.draw(canvas);
        
        txszLinesH.setStyle(Paint.Style.FILL);
        txszLinesH.setColor(Color.RED);
        txszLinesH.setStrokeWidth(2);
        // Red cross hairs through the center, drawn before any rotation so they stay fixed;
        // lengths of the view width, or twice it, reach past the view edges.
        canvas.drawLine( -this.getWidth(), 0, this.getWidth(), 0, txszLinesH);
        
        txszLinesS.setStyle(Paint.Style.FILL);
        txszLinesS.setColor(Color.RED);
        txszLinesS.setStrokeWidth(2);
        canvas.drawLine(0, -this.getWidth()*2, 0, this.getWidth()*2, txszLinesS);
        
        // Only the needle is turned, the base above stays fixed; rotating by -mBearing turns the
        // needle counterclockwise as the bearing grows.
        canvas.rotate(-mBearing, 0, 0);
        
        needle.draw(canvas);
    }

    public void changeBgRes(int resId) {
        Resources resources=getResources();
        // The needle is always needle_1; only the base follows resId.
        needle =resources.getDrawable(R.drawable.needle_1);
        base = resources.getDrawable(resId);
        changeBg = true;
    }

    public void setMode(int mode) {
    }
}
