/*
 * Horizontal LinearLayout of tab titles that paints a coloured indicator for the selected tab,
 * plus top and bottom borders and vertical dividers between titles. The constructor reads style
 * attributes once into final fields. The mutable selectedPosition, positionOffset, colorizer and
 * easing are set from outside and read on every draw. drawIndicator runs from onDraw, under the
 * children, or from dispatchDraw, over them, depending on drawAfterChildren. While scrolling, the
 * indicator's edges, colour and thickness are interpolated from the selected tab toward the next
 * by positionOffset.
 */
package app.ui.tabindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import app.chat.util.ChatUtils;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.smarttab.SmartTabLayout;

/**
 * Container of the tab views that draws the indicator, the borders and the dividers.
 */
public class TabIndicatorView extends LinearLayout {
  public final int topBorderHeight;
  public final int topBorderColor;
  public final int bottomBorderHeight;
  public final int bottomBorderColor;
  public final Paint borderPaint;
  public final float indicatorCornerRadius;
  public final Paint indicatorPaint;
  public final int indicatorHeight;
  public final int indicatorGravity;
  public final int indicatorWidth;
  public final float dividerHeightRatio;
  public final Paint dividerPaint;
  public final int dividerHeight;
  public final boolean drawBordersFirst;
  public final boolean drawAfterChildren;
  public final boolean fixedTabWidth;
  /**
   * A single rect reused by every indicator draw.
   */
  public final RectF indicatorRect = new RectF();
  public final TabColors defaultColors;
  public final boolean expandTabs;
  /**
   * drawIndicator reads the child at this index, so it should lie within the child count.
   */
  public int selectedPosition;
  /**
   * This is the fraction of the way from selectedPosition to the next tab; 0 leaves the indicator
   * fully on the selected tab.
   */
  public float positionOffset;
  public int scrollState;
  /**
   * When this is null, defaultColors is used. When set, it must be a TabColors, because
   * drawIndicator casts it.
   */
  public SmartTabLayout.TabColorizer colorizer;
  public Easing easing;

  /**
   * Colour lists are read cyclically by tab index, so each needs at least one entry for the modulo
   * lookup.
   */
  public static class TabColors implements SmartTabLayout.TabColorizer {
    public int[] indicatorColors;
    public int[] dividerColors;
  }

  public TabIndicatorView(Context context, AttributeSet attrs) {
    // Only the context goes to the superclass; attrs are read just for the styleable below.
    super(context);
    // ViewGroups skip onDraw by default, so clearing this flag is what lets onDraw paint the
    // indicator under the children.
    setWillNotDraw(false);

    final float density = getResources().getDisplayMetrics().density;

    TypedValue outValue = new TypedValue();
    // The theme's foreground colour is the base for the default border and divider colours, with
    // its alpha replaced.
    context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
    int themeForegroundColor = outValue.data;

    int defaultIndicatorColor = 0xFF33B5E5;
    int defaultIndicatorHeight = (int) (density * 8);
    float defaultIndicatorCornerRadius = 0 * density;
    int defaultBorderColor = withAlpha(themeForegroundColor, (byte) 0x26);
    // The corner radius default is 0, so the default top border height is also 0 and no top border
    // is drawn unless one is styled.
    int defaultBorderHeight = (int) defaultIndicatorCornerRadius;
    int defaultBottomBorderColor = withAlpha(themeForegroundColor, (byte) 0x26);
    int defaultBottomBorderHeight = (int) (density * 2);
    int defaultDividerColor = withAlpha(themeForegroundColor, (byte) 0x20);
    int defaultDividerHeight = (int) (density * 1);
    boolean defaultDrawBorderFirst = false;
    boolean defaultExpandTabs = false;
    boolean defaultFixedTabWidth = false;
    int defaultEasing = 0;
    int defaultIndicatorGravity = 0;

    // Attributes are read by raw index into the styleable array, so each index must match that
    // array's declared order.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.stl_SmartTabLayout);
    boolean expandTabs = a.getBoolean(14, defaultExpandTabs);
    boolean fixedTabWidth = a.getBoolean(23, defaultFixedTabWidth);
    boolean drawBordersFirst = a.getBoolean(19, defaultDrawBorderFirst);
    int easing = a.getInt(20, defaultEasing);
    int indicatorGravity = a.getInt(18, defaultIndicatorGravity);
    int indicatorColors = a.getColor(15, defaultIndicatorColor);
    int indicatorColorsId = a.getResourceId(16, -1);
    int indicatorHeight = a.getDimensionPixelSize(21, defaultIndicatorHeight);
    // A result of -1 (match_parent) makes the indicator span the whole tab, and 0 hides it; -1 is
    // also the default.
    int indicatorWidth = a.getLayoutDimension(22, -1);
    float indicatorCornerRadius = a.getDimension(17, defaultIndicatorCornerRadius);
    int borderColor = a.getColor(24, defaultBorderColor);
    int borderHeight = a.getDimensionPixelSize(25, defaultBorderHeight);
    int bottomBorderColor = a.getColor(27, defaultBottomBorderColor);
    int bottomBorderHeight = a.getDimensionPixelSize(28, defaultBottomBorderHeight);
    int dividerColors = a.getColor(10, defaultDividerColor);
    int dividerColorsId = a.getResourceId(11, -1);
    int dividerHeight = a.getDimensionPixelSize(12, defaultDividerHeight);
    boolean tabIndicatorsAfterTabs = a.getBoolean(13, false);
    // The TypedArray is recycled only after the last attribute read.
    a.recycle();

    // A colour-array resource overrides the single colour when given; otherwise a one-element
    // array keeps the modulo lookup the same.
    final int[] indicatorColorsArray = indicatorColorsId == -1
        ? new int[]{indicatorColors}
        : getResources().getIntArray(indicatorColorsId);

    final int[] dividerColorsArray = dividerColorsId == -1
        ? new int[]{dividerColors}
        : getResources().getIntArray(dividerColorsId);

    defaultColors = new TabColors();
    defaultColors.indicatorColors = indicatorColorsArray;
    defaultColors.dividerColors = dividerColorsArray;

    this.topBorderHeight = borderHeight;
    this.topBorderColor = borderColor;
    this.bottomBorderHeight = bottomBorderHeight;
    this.bottomBorderColor = bottomBorderColor;
    borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    this.expandTabs = expandTabs;
    this.fixedTabWidth = fixedTabWidth;
    this.drawBordersFirst = drawBordersFirst;

    this.indicatorHeight = indicatorHeight;
    this.indicatorWidth = indicatorWidth;
    indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.indicatorCornerRadius = indicatorCornerRadius;
    this.indicatorGravity = indicatorGravity;
    // Dividers span half the view height; the ratio is clamped to 0..1 when they are drawn.
    this.dividerHeightRatio = 0.5f;

    dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The divider height becomes the line's stroke thickness; its length comes from
    // dividerHeightRatio.
    dividerPaint.setStrokeWidth(dividerHeight);
    this.dividerHeight = dividerHeight;

    this.drawAfterChildren = tabIndicatorsAfterTabs;

    // Easing 0 picks accelerate-decelerate and 1 picks linear; any other value makes construction
    // throw IllegalArgumentException.
    switch (easing) {
      case 0:
        this.easing = Easing.accelerateDecelerate;
        break;
      case 1:
        this.easing = Easing.linear;
        break;
      default:
        throw new IllegalArgumentException("Unknown id: " + easing);
    }
  }

  /**
   * Returns the RGB of color with its alpha replaced by the given byte.
   */
  public static int withAlpha(int color, byte alpha) {
    return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
  }

  /**
   * Paints the borders (first only when drawBordersFirst), then the indicator, then the borders
   * otherwise, then the dividers, so each later layer covers the earlier ones.
   */
  public final void drawIndicator(Canvas canvas) {
    final int height = getHeight();
    final int width = getWidth();
    final int childCount = getChildCount();
    final SmartTabLayout.TabColorizer tabColorizer = colorizer != null ? colorizer : defaultColors;
    final boolean rtlMode = ChatUtils.isRtl(this);

    if (drawBordersFirst) {
      drawTopBorder(canvas, 0, width);
      drawBottomBorder(canvas, 0, width, height);
    }

    // Indicator of the selected tab, moving towards the next tab while scrolling
    if (childCount > 0) {
      View selectedTitle = getChildAt(selectedPosition);
      int selectedLeft = ChatUtils.getStartEdge(selectedTitle, fixedTabWidth);
      int selectedRight = ChatUtils.getEndEdge(selectedTitle, fixedTabWidth);
      // The two edges are swapped in RTL before any interpolation, so the RTL branch below pairs
      // them the other way round.
      if (rtlMode) {
        final int temp = selectedLeft;
        selectedLeft = selectedRight;
        selectedRight = temp;
      }
      final int[] indicatorColors = ((TabColors) tabColorizer).indicatorColors;
      // The colour cycles through the array: with 2 colours, tab 3 uses index 1.
      int color = indicatorColors[selectedPosition % indicatorColors.length];
      float indicatorHeight = this.indicatorHeight;
      // Interpolation runs only mid-scroll and when a next tab exists, so on the last tab the
      // indicator stays put.
      if (positionOffset > 0f && selectedPosition < getChildCount() - 1) {
        final int nextColor = indicatorColors[(selectedPosition + 1) % indicatorColors.length];
        // Example: a red channel of 255 going to 0 at offset 0.25 gives 255*0.75 = 191.25,
        // truncated to 191. Color.rgb makes the blend fully opaque.
        if (color != nextColor) {
          final float inverseRatio = 1f - positionOffset;
          float r = (Color.red(color) * inverseRatio) + (Color.red(nextColor) * positionOffset);
          float g = (Color.green(color) * inverseRatio) + (Color.green(nextColor) * positionOffset);
          float b = (Color.blue(color) * inverseRatio) + (Color.blue(nextColor) * positionOffset);
          color = Color.rgb((int) r, (int) g, (int) b);
        }
        // The edges follow different curves. With accelerate-decelerate, the edge driven by easeIn
        // lags while the one driven by easeOut leads, so the bar stretches and then catches up.
        float inFraction = easing.easeIn(positionOffset);
        float outFraction = easing.easeOut(positionOffset);
        float speedFactor = easing.speedFactor(positionOffset);

        View nextTitle = getChildAt(selectedPosition + 1);
        int nextTitleLeft = ChatUtils.getStartEdge(nextTitle, fixedTabWidth);
        int nextTitleRight = ChatUtils.getEndEdge(nextTitle, fixedTabWidth);
        if (rtlMode) {
          selectedRight = (int) (nextTitleLeft * inFraction + selectedRight * (1.0f - inFraction));
          selectedLeft = (int) (nextTitleRight * outFraction + selectedLeft * (1.0f - outFraction));
        } else {
          selectedLeft = (int) (nextTitleLeft * inFraction + selectedLeft * (1.0f - inFraction));
          selectedRight = (int) (nextTitleRight * outFraction + selectedRight * (1.0f - outFraction));
        }
        // Thickness is scaled by speedFactor. This is 1 at offset 0 and for linear easing, and
        // below 1 when decelerate runs ahead of accelerate, so a stretched bar is thinner.
        indicatorHeight *= speedFactor;
      }
      // Placement uses the unscaled configured height, so the centre line stays fixed while the
      // scaled thickness changes around it.
      final int indicatorMeasurement = this.indicatorHeight;
      // A non-positive height or an indicator width of 0 means no indicator is drawn.
      if (indicatorMeasurement > 0 && this.indicatorWidth != 0) {
        final float yCenter;
        // Gravity 1 centres the bar half its height below the top, 2 centres it vertically, and
        // any other value puts its bottom on the view's bottom edge.
        switch (indicatorGravity) {
          case 1:
            yCenter = indicatorMeasurement / 2f;
            break;
          case 2:
            yCenter = height / 2f;
            break;
          default:
            yCenter = height - indicatorMeasurement / 2f;
            break;
        }
        final float indicatorTop = yCenter - (indicatorHeight / 2f);
        final float indicatorBottom = yCenter + (indicatorHeight / 2f);
        indicatorPaint.setColor(color);
        if (this.indicatorWidth == -1) {
          indicatorRect.set(selectedLeft, indicatorTop, selectedRight, indicatorBottom);
        } else {
          // A fixed width is centred in the tab span: a 100 px tab with width 40 leaves 30 px on
          // each side.
          final float sidePadding = (Math.abs(selectedLeft - selectedRight) - this.indicatorWidth) / 2f;
          indicatorRect.set(selectedLeft + sidePadding, indicatorTop, selectedRight - sidePadding, indicatorBottom);
        }
        // A positive radius gives rounded corners; otherwise a plain rect is drawn.
        if (indicatorCornerRadius > 0) {
          canvas.drawRoundRect(indicatorRect, indicatorCornerRadius, indicatorCornerRadius, indicatorPaint);
        } else {
          canvas.drawRect(indicatorRect, indicatorPaint);
        }
      }
    }

    if (!drawBordersFirst) {
      drawTopBorder(canvas, 0, width);
      drawBottomBorder(canvas, 0, getWidth(), height);
    }

    // Vertical separators between the titles
    if (dividerHeight > 0) {
      // The divider length is the ratio clamped to 0..1 times the height, centred vertically: a
      // height of 48 with ratio 0.5 gives 24 px, from 12 to 36.
      final int separatorHeight = (int) (Math.min(Math.max(0f, dividerHeightRatio), 1f) * height);

      final SmartTabLayout.TabColorizer colorizer = this.colorizer != null ? this.colorizer : defaultColors;
      int separatorTop = (height - separatorHeight) / 2;
      int separatorBottom = separatorHeight + separatorTop;
      final boolean rtlSeparator = ChatUtils.isRtl(this);
      // A divider follows every title except the last, so there are childCount - 1 dividers in
      // all.
      for (int i = 0; i < childCount - 1; i++) {
        View child = getChildAt(i);
        final int endEdge = ChatUtils.getEndEdge(child, false);
        final int marginEnd = ChatUtils.getMarginEnd2(child);
        // The line sits past the child's end margin, which is subtracted instead of added in RTL.
        final int right = rtlSeparator ? endEdge - marginEnd : endEdge + marginEnd;

        final int[] dividerColors = ((TabColors) colorizer).dividerColors;
        // Divider colours also cycle by index, with the same TabColors cast as the indicator.
        dividerPaint.setColor(dividerColors[i % dividerColors.length]);
        canvas.drawLine(right, separatorTop, right, separatorBottom, dividerPaint);
      }
    }
  }

  /**
   * Fills a band of topBorderHeight pixels from the top between fromX and toX; a height of 0 or
   * less skips it.
   */
  public final void drawTopBorder(final Canvas canvas, final int fromX, final int toX) {
    if (topBorderHeight <= 0) {
      return;
    }
    borderPaint.setColor(topBorderColor);
    canvas.drawRect(fromX, 0, toX, topBorderHeight, borderPaint);
  }

  /**
   * Fills the band of bottomBorderHeight pixels ending at y, which both callers pass as the view
   * height.
   */
  public final void drawBottomBorder(final Canvas canvas, final int fromX, final int toX, final int y) {
    if (bottomBorderHeight <= 0) {
      return;
    }
    borderPaint.setColor(bottomBorderColor);
    canvas.drawRect(fromX, y - bottomBorderHeight, toX, y, borderPaint);
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    // Children are drawn first, so an indicator painted after this call lies on top of them.
    super.dispatchDraw(canvas);
    if (drawAfterChildren) {
      drawIndicator(canvas);
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    // onDraw runs before the children are dispatched, so this path paints the indicator beneath
    // them.
    if (!drawAfterChildren) {
      drawIndicator(canvas);
    }
  }
}
