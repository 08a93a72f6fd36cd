/*
 * Draws a bubble level: a vertical tube showing pitch, a horizontal tube showing roll, and a round
 * gauge showing both, plus labels and readouts to one decimal place. All geometry is measured in a
 * unit of one tenth of the smaller measured side. onMeasure sets that unit and the degree-to-pixel
 * scale, then rebuilds the rectangles through setRects, so drawing relies on a measure pass having
 * run first. Callers store angles, color, theme and mode through setters, and onDraw picks the
 * default or simple layout from the mode. Both layouts tint the shared marker paint per bubble
 * through setBubbleColor and restore its resource color before drawing the text.
 */
package com.zq.calendar.leveler.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zq.calendar.R;

public class LevelView extends View {
    private final String TAG = getClass().getSimpleName();
    /**
     * Layout selectors for setMode; onDraw draws nothing for any other value, and the field's
     * initial 0 selects the default layout.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_SIMPLE = 1;
    /**
     * Selectors for setColor; any other value leaves the level paint's current color in place.
     */
    public static final int COLOR_GREEN = 0;
    public static final int COLOR_RED = 1;
    public static final int COLOR_BLUE = 2;


    private int mMode;
    private int mColor;
    private String mTheme;

    /**
     * Degrees as passed to the setters; tube bubbles clamp at ±45, but the text readouts show the
     * stored value unclamped.
     */
    private float mPitch;
    private float mRoll;
    /**
     * Set to unit*2.25/45, which is unit/20, so a 45 degree tilt moves a tube bubble 2.25 units.
     */
    private float scale; // 1度-X像素
    /**
     * Stays 0 until onMeasure runs, so every rect and offset collapses to the origin before the
     * first measure pass.
     */
    private float unit;  //00-10 长度单元


    private Paint textPaint;
    private Paint marketPaint;
    private Paint levelPaint;
    private Paint linePaint;
    private int textHeight;        // 基本文本高度
    /**
     * Field initializers run after the View super constructor, so getResources is usable here;
     * drawBitmap with a null source rect stretches each whole bitmap into its target rect.
     */
    private Bitmap bmpPitch = BitmapFactory.decodeResource(getResources(), R.drawable.level_vert);
    private Bitmap bmpRoll = BitmapFactory.decodeResource(getResources(), R.drawable.level_hori);
    private Bitmap bmpCircle = BitmapFactory.decodeResource(getResources(), R.drawable.level_circle);
    private Bitmap bmpBubble = BitmapFactory.decodeResource(getResources(), R.drawable.level_bubble);
    private Paint mBitmapPaint;

    
    
    //各个矩形区域
    private RectF pitchtop;
    private RectF pitchbody;
    private RectF pitchbottom;
    private RectF rollleft;
    private RectF rollbody;
    private RectF rollright;
    private RectF multioval2;
    private RectF pitchR;
    private RectF rollR;
    private RectF multi;


    public LevelView(Context context) {
        super(context);
        initLevelView();
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLevelView();
    }

    public LevelView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initLevelView();
    }

    public float getPitch(){
        return mPitch;
    }

    public float getRoll(){
        return mRoll;
    }

    protected void initLevelView() {
        // marketPaint's color here is only a starting value; setBubbleColor overwrites it with an
        // ARGB color during every draw pass.
        setFocusable(true);
        Resources resources = getResources();

        marketPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        marketPaint.setColor(resources.getColor(R.color.market_color));
        levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        levelPaint.setColor(resources.getColor(R.color.level_green));
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(resources.getColor(R.color.black));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(resources.getColor(R.color.basic_text));

        // Filtering smooths the bitmaps, which are always drawn scaled into unit-based rects.
        mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);



    }

    @Override
    protected void onDraw(Canvas canvas) {
        Resources resources = getResources();

        switch(mMode){
            case MODE_DEFAULT:
                drawDefaultMode(canvas, resources);
                break;
            case MODE_SIMPLE:
                drawSimpleMode(canvas,resources);
                break;
            default:
                break;

        }
        
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the spec sizes are read, not the spec modes, so the view always reports a width of
        // the smaller side and a height of 1.05 times that. Example: minSize 700 gives text size
        // 40, stroke about 3.04, unit 70, scale 3.5 px per degree, and a measured size of 700x735.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int minSize = Math.min(width,height);

        textPaint.setTextSize((float)minSize/17.5f);
        linePaint.setStrokeWidth( (float)minSize/230.0f);
        textHeight = (int)textPaint.getTextSize();

        unit = (float)minSize/10.0f ;
        scale = unit * 2.25f / 45.0f;

        // Must come after unit is assigned, because every rect is built from unit.
        setRects();
        setMeasuredDimension(minSize,(int)((double)minSize*1.05));


    }

    /**
     * Distance is the hypotenuse of the two angles. Below unit/4, temp rises linearly from 0 to
     * 255; at or beyond it, temp is 255. Example: unit 72 gives a threshold of 18, and a distance
     * of 9 gives temp = round(127.5) = 128.
     */
    public void setBubbleColor(float pitch,float roll){
        double distance = Math.sqrt(Math.pow(pitch,2) + Math.pow(roll,2));
        int temp = 255;
        if (distance < unit/4.0f) {
            temp = (int) Math.round(255.0 / (unit / 4.0f) * distance);
        }

        switch(mMode){
            case MODE_DEFAULT:
                // At zero tilt this gives alpha 153 and pure red; at temp 255 the alpha is 0, so
                // the marker vanishes. With temp 128 the alpha is (127*0.6) = 76.
                marketPaint.setARGB((int) ((255-temp)*0.6f),255,temp,temp);
                break;
            case MODE_SIMPLE:
                // Alpha stays at 150, so the marker fades from red toward white instead of
                // disappearing.
                marketPaint.setARGB(150,255,temp,temp);
                break;
            default:
                break;
        }

    }

    public void setColor(int color){
        // mColor is stored even when the value matches no case.
        mColor = color;
        switch (color){
            case COLOR_GREEN:
                levelPaint.setColor(getResources().getColor(R.color.level_green));
                break;
            case COLOR_RED:
                levelPaint.setColor(getResources().getColor(R.color.level_red));
                break;
            case COLOR_BLUE:
                levelPaint.setColor(getResources().getColor(R.color.level_blue));
                break;
            default:
                break;
        }
    }

    public void setMode(int mode){
        // Like the angle setters, this only stores the value; nothing here requests a redraw, so
        // the change shows on the next onDraw.
        mMode = mode;
    }
    public void setPitch(float pitch) {
        this.mPitch = pitch;
    }



    public void setRoll(float roll) {
        this.mRoll = roll;
    }

    public void setTheme(String theme){
        mTheme = theme;
        Resources resources = getResources();

        // A null theme throws NullPointerException here; any string other than "dark" selects
        // gray_700.
        if(mTheme.equals("dark")){
            textPaint.setColor(resources.getColor(R.color.gray_200));
        }else{
            textPaint.setColor(resources.getColor(R.color.gray_700));
        }
    }

    public void setRects(){
        // Layout in units: pitch tube x 0.5–2.5, y 1–7.5; roll tube x 3–9.5, y 8–10; round gauge
        // centered at (6.25, 4.25). The three R rects grow by hd on each side so the frame bitmaps
        // reach slightly past the filled shapes.
        float hd = 0.12f * unit;

        pitchtop = new RectF(0.5f*unit,1.0f*unit,2.5f*unit,3.0f*unit);
        pitchbody = new RectF(0.5f*unit,2.0f*unit,2.5f*unit,6.5f*unit);
        pitchbottom = new RectF(0.5f*unit,5.5f*unit,2.5f*unit,7.5f*unit);
        rollleft = new RectF(3.0f*unit,8.0f*unit,5.0f*unit,10.0f*unit);
        rollbody = new RectF(4.0f*unit,8.0f*unit,8.5f*unit,10.0f*unit);
        rollright = new RectF(7.5f*unit,8.0f*unit,9.5f*unit,10.0f*unit);
        multioval2 = new RectF(3.0f*unit,1.0f*unit,9.5f*unit,7.5f*unit);
        pitchR = new RectF(0.5f*unit-hd,1.0f*unit-hd,2.5f*unit+hd,7.5f*unit+hd);
        rollR = new RectF(3.0f*unit-hd,8.0f*unit-hd,9.5f*unit+hd,10.0f*unit+hd);
        multi = new RectF(3.0f*unit-hd,1.0f*unit-hd,9.5f*unit+hd,7.5f*unit+hd);
    }


    private void drawDefaultMode(Canvas canvas, Resources resources){


        // Order matters: filled bodies first, then bubbles, then frame bitmaps over them, then
        // text.
        canvas.drawArc(pitchtop, 180, 360, false, levelPaint);
        canvas.drawRect(pitchbody, levelPaint);
        canvas.drawArc(pitchbottom, 0, 180, false, levelPaint);

        canvas.drawArc(rollleft, 90, 270, false, levelPaint);
        canvas.drawRect(rollbody, levelPaint);
        canvas.drawOval(rollright, levelPaint);
        canvas.drawOval(multioval2, levelPaint);




        // Roll is passed as 0 so this tube's tint depends on pitch alone.
        setBubbleColor(mPitch,0.0f);
        RectF rectFV;
        // The clamp keeps the bubble center between 2.0 and 6.5 units, inside the straight part of
        // the tube.
        if(mPitch <= -45){
            canvas.drawCircle(1.5f*unit,4.25f*unit- 45*scale,0.9f*unit, marketPaint);
            // The bubble bitmap square is 1.9 units wide and shares the marker circle's center.
            rectFV = new RectF(0.55f*unit, 3.3f*unit- 45*scale,
                    2.45f*unit, 5.2f*unit- 45*scale);
        }else if(mPitch >= 45){
            canvas.drawCircle(1.5f*unit,4.25f*unit+ 45*scale,0.9f*unit, marketPaint);
            rectFV = new RectF(0.55f*unit, 3.3f*unit+ 45*scale,
                    2.45f*unit, 5.2f*unit+ 45*scale);
        }else{
            canvas.drawCircle(1.5f*unit,4.25f*unit+ mPitch*scale,0.9f*unit, marketPaint);
            rectFV = new RectF(0.55f*unit, 3.3f*unit+ mPitch*scale,
                    2.45f*unit, 5.2f*unit+ mPitch*scale);
        }

        canvas.drawBitmap(bmpBubble, null, rectFV, mBitmapPaint);


        setBubbleColor(0.0f,mRoll);
        RectF rectFH;
        // The roll offset is subtracted, so positive roll moves the bubble left. Example: unit 70
        // and roll 10 give x = 437.5 - 35 = 402.5.
        if(mRoll <= -45){
            canvas.drawCircle(6.25f*unit + 45*scale,9.0f*unit,0.9f*unit, marketPaint);
            rectFH = new RectF(5.3f*unit+ 45*scale,8.05f*unit,
                    7.2f*unit+ 45*scale,9.95f*unit);
        }else if(mRoll >= 45){
            canvas.drawCircle(6.25f*unit - 45*scale,9.0f*unit,0.9f*unit, marketPaint);
            rectFH = new RectF(5.3f*unit- 45*scale,8.05f*unit,
                    7.2f*unit- 45*scale,9.95f*unit);
        }else{
            canvas.drawCircle(6.25f*unit - mRoll*scale,9.0f*unit,0.9f*unit, marketPaint);
            rectFH = new RectF(5.3f*unit- mRoll*scale,8.05f*unit,
                    7.2f*unit- mRoll*scale,9.95f*unit);
        }
        canvas.drawBitmap(bmpBubble, null, rectFH, mBitmapPaint);




        // The combined offset (-roll*scale, pitch*scale) is limited to a radius of 2.25 units. k
        // is offset length over that limit and is above 1 only in the else branch, where dividing
        // by k keeps the direction but puts the bubble on the limit. Example: pitch 30 and roll 40
        // give 50 degrees, 175 px against 157.5, so k≈1.111.
        float thetapr = 2.25f;
        setBubbleColor(mPitch,mRoll);
        RectF rectF;
        double rpx = mRoll*scale;
        double rpy = mPitch*scale;
        float k = (float) (Math.pow((Math.pow(rpx,2)+Math.pow(rpy,2)),0.5) / ((double) unit*thetapr));
        if((Math.pow(rpx,2)+Math.pow(rpy,2)) <= Math.pow(((double) unit*thetapr),2)){
            canvas.drawCircle(6.25f*unit - mRoll*scale,4.25f*unit+ mPitch*scale,0.9f*unit, marketPaint);
            rectF = new RectF(5.3f*unit- mRoll*scale,3.3f*unit + mPitch*scale,
                    7.2f*unit- mRoll*scale,5.2f*unit + mPitch*scale );

        }else{
            canvas.drawCircle(6.25f*unit - mRoll*scale /k,4.25f*unit+ mPitch*scale /k,0.9f*unit, marketPaint);
            rectF = new RectF(5.3f*unit- mRoll*scale/k, 3.3f*unit + mPitch*scale/k,
                    7.2f*unit- mRoll*scale/k, 5.2f*unit + mPitch*scale/k );
        }

        canvas.drawBitmap(bmpBubble, null, rectF, mBitmapPaint);

        // Undoes the last setBubbleColor so the paint doesn't carry a bubble tint outside the
        // bubble steps.
        marketPaint.setColor(resources.getColor(R.color.market_color));

        // Frames are drawn after the bubbles so they overlay them.
        canvas.drawBitmap(bmpPitch, null, pitchR, mBitmapPaint);

        canvas.drawBitmap(bmpRoll, null, rollR, mBitmapPaint);
        canvas.drawBitmap(bmpCircle, null, multi, mBitmapPaint);

        textPaint.setTextAlign(Paint.Align.LEFT);
        // Baselines sit half a text height above the 9 and 10 unit lines, so the labels sit beside
        // the roll tube.
        canvas.drawText(resources.getString(R.string.leveler_pitch), 0.5f * unit, 9 * unit - textHeight / 2.0f, textPaint);

        canvas.drawText(resources.getString(R.string.leveler_roll), 0.5f * unit, 10 * unit - textHeight / 2.0f, textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Rounds to one decimal: 12.345 becomes round(123.45) = 123, shown as 12.3; -0.04 rounds
        // to 0 and shows 0.0.
        canvas.drawText((float)Math.round(mPitch*10)/10 + "˚", 2.7f * unit, 9 * unit - textHeight / 2.0f, textPaint);

        canvas.drawText((float)Math.round(mRoll*10)/10 + "˚", 2.7f * unit, 10 * unit - textHeight / 2.0f, textPaint);
    }

    private void drawSimpleMode(Canvas canvas, Resources resources){
        // Simple layout has no bitmaps: reference lines and circles mark center, and bubbles are
        // plain circles.
        canvas.drawArc(pitchtop, 180, 360, false, levelPaint);
        canvas.drawRect(pitchbody, levelPaint);
        canvas.drawArc(pitchbottom, 0, 180, false, levelPaint);

        canvas.drawArc(rollleft, 90, 270, false, levelPaint);
        canvas.drawRect(rollbody, levelPaint);
        canvas.drawOval(rollright, levelPaint);
        // Uses the grown multi rect rather than multioval2, so the gauge disc is larger than in
        // the default layout.
        canvas.drawOval(multi, levelPaint);

        // 参考线
        canvas.drawLine(unit / 2, 3.25f * unit, 2.5f * unit, 3.25f * unit, linePaint);
        // Together with the line above, this marks ±1 unit, which is ±20 degrees, around the pitch
        // center at 4.25 units.
        canvas.drawLine(unit / 2, 5.25f * unit, 2.5f * unit, 5.25f * unit, linePaint);
        // These two lines mark ±1 unit (20 degrees) around the roll center at 6.25 units.
        canvas.drawLine(5.25f * unit, 8.0f * unit, 5.25f * unit, 10.0f * unit, linePaint);
        canvas.drawLine(7.25f * unit, 8.0f * unit, 7.25f * unit, 10.0f * unit, linePaint);

        // 多合一框
        linePaint.setStyle(Paint.Style.STROKE);
        // STROKE set just above stays on linePaint afterwards. The circles have radii of 1 unit
        // (20 degrees) and 0.3 unit (6 degrees).
        canvas.drawCircle(6.25f * unit, 4.25f * unit, unit, linePaint);
        canvas.drawCircle(6.25f * unit, 4.25f * unit, (float) (0.3 * unit), linePaint);

        setBubbleColor(mPitch, 0.0f);
        if (mPitch <= -45) {
            canvas.drawCircle(1.5f * unit, 4.25f * unit - 45 * scale, (float) (0.9 * unit), marketPaint);
        } else if (mPitch >= 45) {
            canvas.drawCircle(1.5f * unit, 4.25f * unit + 45 * scale, (float) (0.9 * unit), marketPaint);
        } else {
            canvas.drawCircle(1.5f * unit, 4.25f * unit + mPitch * scale, (float) (0.9 * unit), marketPaint);
        }

        setBubbleColor(0.0f, mRoll);
        if (mRoll <= -45) {
            canvas.drawCircle(6.25f * unit + 45 * scale, 9.0f * unit, (float) (0.9 * unit), marketPaint);
        } else if (mRoll >= 45) {
            canvas.drawCircle(6.25f * unit - 45 * scale, 9.0f * unit, (float) (0.9 * unit), marketPaint);
        } else {
            canvas.drawCircle(6.25f * unit - mRoll * scale, 9.0f * unit, (float) (0.9 * unit), marketPaint);
        }

        float thetapr = 2.25f;
        setBubbleColor(mPitch, mRoll);
        double rpx = mRoll * scale;
        double rpy = mPitch * scale;
        float k = (float) (Math.pow((Math.pow(rpx, 2) + Math.pow(rpy, 2)), 0.5) / ((double) unit * thetapr));
        // Same radius limit as the default layout, without the bubble bitmap.
        if ((Math.pow(rpx, 2) + Math.pow(rpy, 2)) <= Math.pow(((double) unit * thetapr), 2)) {
            canvas.drawCircle(6.25f * unit - mRoll * scale, 4.25f * unit + mPitch * scale, (float) (0.9 * unit), marketPaint);
        } else {
            canvas.drawCircle((float) (6.25 * unit - mRoll * scale / k), (float) (4.25 * unit + mPitch * scale / k), (float) (0.9 * unit), marketPaint);
        }

        marketPaint.setColor(resources.getColor(R.color.market_color));
        textPaint.setTextAlign(Paint.Align.LEFT);
        // textHeight / 2 is integer division here, so 41 gives 20, placing text up to half a pixel
        // lower than in the default layout.
        canvas.drawText(getResources().getString(R.string.leveler_pitch), (int) (0.5 * unit), 9 * unit - textHeight / 2, textPaint);
        canvas.drawText(getResources().getString(R.string.leveler_roll), (int) (0.5 * unit), 10 * unit - textHeight / 2, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);

        canvas.drawText((float) Math.round(mPitch * 10) / 10 + "˚", (int) (2.7 * unit), 9 * unit - textHeight / 2, textPaint);
        canvas.drawText((float) Math.round(mRoll * 10) / 10 + "˚", (int) (2.7 * unit), 10 * unit - textHeight / 2, textPaint);
    }
}
