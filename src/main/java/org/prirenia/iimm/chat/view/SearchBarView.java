/*
 * Draws a rounded search bar with an icon and optional hint text, anchored to the right edge when
 * alignment is 1 and to the left otherwise. The constructor reads styled values, decodes the icon
 * and builds expand and collapse animators that share a duration, an interpolator and one
 * SearchBarAnimationListener, each with its own show or hide listener. onMeasure sets width,
 * height, radius and barWidth. onDraw and dispatchTouchEvent derive the same horizontal bar span
 * from these fields, so a press outside the drawn bar is refused.
 */
package org.prirenia.iimm.chat.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.Nullable;

import app.chat.ui.SearchBarAnimationListener;
import app.chat.ui.SearchBarHideListener;
import app.chat.ui.SearchBarShowListener;

import org.prirenia.iimm.chat.R;

/**
 * 搜索条View，支持两种对齐方式（alignment为1时靠右，否则靠左）
 */
public class SearchBarView extends View {
    //属性
    public int backgroundColor;
    /**
     * 1 anchors the bar to the right edge and any other value to the left; defaults to 1.
     */
    public int alignment;
    /**
     * Only 1 draws the hint and stretches the bar over the inner width; defaults to 4.
     */
    public int textMode;
    public CharSequence hintText;
    public int textColor;

    //画笔和相关矩形
    public Paint paint;
    public RectF rect;
    public RectF iconRect;

    //图标
    public Bitmap icon;

    //尺寸信息
    public int width;
    public int height;
    /**
     * Width added to the 2*radius end circle; it stays 0 unless textMode is 1, leaving the bar
     * only 2*radius wide.
     */
    public int barWidth;
    /**
     * Half the smaller of the inner width and inner height, set in onMeasure.
     */
    public int radius;
    /**
     * 40dp converted to pixels, used as the height whenever the height spec is not EXACTLY.
     */
    public float defaultHeight;

    //动画
    public ValueAnimator expandAnimator = new ValueAnimator();
    public ValueAnimator collapseAnimator = new ValueAnimator();

    public SearchBarView(Context context) {
        this(context, null);
    }

    public SearchBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获取参数
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SearchBarView);

        // Each value is read by its index in the SearchBarView styleable, and the default is used
        // when the attribute is absent.
        backgroundColor = array.getColor(0, 0xFFFFFFFF);
        alignment = array.getInteger(6, 1);
        textMode = array.getInteger(7, 4);
        int duration = array.getInteger(1, 500);
        // A local holding the resource id, which shadows the icon field until it is decoded into
        // that field below.
        int icon = array.getResourceId(5, android.R.drawable.ic_search_category_default);
        hintText = array.getText(2);
        textColor = array.getColor(3, Color.GRAY);
        // The default hint size of 14sp is converted to pixels for the paint.
        float hintTextSize = array.getDimension(4, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        defaultHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

        // Recycled only after the last read, since a recycled TypedArray must not be used again.
        array.recycle();

        //初始化画笔、矩形、图标
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(backgroundColor);
        paint.setTextSize(hintTextSize);
        rect = new RectF();
        iconRect = new RectF();
        this.icon = BitmapFactory.decodeResource(getResources(), icon);

        //初始化动画，插值器都用AccelerateInterpolator
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        //动画帧处理和状态处理
        SearchBarAnimationListener animationListener = new SearchBarAnimationListener(this);

        //展开动画
        expandAnimator = new ValueAnimator();
        expandAnimator.setInterpolator(interpolator);
        expandAnimator.setDuration(duration);
        expandAnimator.addUpdateListener(animationListener);
        expandAnimator.addListener(new SearchBarShowListener(this));

        //收起动画
        collapseAnimator = new ValueAnimator();
        collapseAnimator.setInterpolator(interpolator);
        collapseAnimator.setDuration(duration);
        // Both animators report frames to the same listener object, while each gets its own
        // end-state listener.
        collapseAnimator.addUpdateListener(animationListener);
        collapseAnimator.addListener(new SearchBarHideListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //按下点不在搜索条的横向范围内时不处理事件
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            // The touch range matches the bar drawn in onDraw. For example, with right alignment,
            // width 1000, no padding, radius 40 and barWidth 0, only x from 920 to 1000 is accepted.
            int minX = (alignment==1?(width-getPaddingRight()-radius*2-barWidth):getPaddingLeft());
            int maxX = (alignment==1?(width-getPaddingRight()):(radius*2+barWidth+getPaddingLeft()));
            if(x < minX || x > maxX) {
                return false;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Restored on each draw because drawing the hint switches the shared paint to textColor.
        paint.setColor(backgroundColor);

        //矩形（搜索条部分）
        int left = alignment==1?width-getPaddingRight()-radius*2-barWidth:getPaddingLeft();
        int right = alignment==1?width-getPaddingRight():(radius*2 + barWidth + getPaddingLeft());
        int top = getPaddingTop();
        int bottom = height - getPaddingBottom();
        canvas.drawRoundRect(left, top, right, bottom, radius, radius, paint);

        //图标（有一定的根2/2偏移）
        iconRect.set((int) ((1 - Math.sqrt(2) / 2) * radius) + left, (int) ((1 - Math.sqrt(2) / 2) * radius) + top, (int) ((1 + Math.sqrt(2) / 2) * radius) + left, (int) ((1 + Math.sqrt(2) / 2) * radius) + top);
        // A null source rect draws the whole bitmap scaled into iconRect.
        canvas.drawBitmap(icon, null, iconRect, paint);

        //文字（文字模式为1时绘制提示文字）
        if (textMode == 1 && !TextUtils.isEmpty(hintText)) {
            paint.setColor(textColor);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // The value is the full line height, not the descent. The baseline is top plus half
            // that height plus radius minus the descent, which centres the text on the circle:
            // ascent -26, descent 7 and radius 40 give top + 16.5 + 40 - 7 = top + 49.5. The text
            // starts at left + 2*radius, just past the icon circle.
            double descent = Math.ceil(fm.descent - fm.ascent);
            String text = hintText.toString();
            canvas.drawText(text, radius * 2 + left, top + (float) (descent / 2.0 + radius - fm.descent), paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Both branches take the spec size, so the width is the offered size in every mode.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = widthSize; //宽度默认match_parent
        }

        // An exact height is used as given; AT_MOST takes the smaller of the limit and
        // defaultHeight, and UNSPECIFIED takes defaultHeight. A 30-pixel limit with an 80-pixel
        // default gives 30.
        if(heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = (int) defaultHeight;
            if(heightMode == MeasureSpec.AT_MOST) {
                height = (int) Math.min(heightSize, defaultHeight);
            }
        }

        // With width 1000, height 80 and no padding, radius is min(1000, 80) / 2 = 40.
        radius = Math.min(width - (getPaddingLeft() + getPaddingRight()), height - (getPaddingTop() + getPaddingBottom())) / 2;

        //有文字时，才需计算搜索条矩形宽
        if(textMode == 1)
            barWidth = width-radius*2-(getPaddingLeft()+getPaddingRight());

        setMeasuredDimension(width, height);
    }
}
