/*
 * Draws a drawable divider after each child of a RecyclerView, below it in vertical mode (1) or to
 * its right in horizontal mode (0). getItemOffsets reserves the divider's intrinsic height or
 * width as space after every item except the last adapter item. onDraw then paints the drawable
 * into that space by anchoring it to the bottom or right edge of each child's decorated bounds.
 * Both methods read the same divider and orientation fields, so a drawable set through setDrawable
 * changes spacing and painting together.
 */
package app.chat.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Theme attribute read in the constructor to get the platform's default list divider drawable.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    /**
     * Reused for every child in onDraw, so no rectangle is allocated while drawing.
     */
    public final Rect bounds = new Rect();
    public Drawable divider;
    // 0：水平，1：垂直
    public int orientation;

    /**
     * 默认或指定Drawable获取分割线。
     */
    public DividerItemDecoration(Context context, final int orientation) {
        // 获取默认的Drawable
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        // Only 0 and 1 are accepted; any other value throws after the default drawable has already
        // been read.
        if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    /**
     * Sets the {@link Drawable} for this divider.
     *
     * @param drawable Drawable used for the divider.
     */
    public void setDrawable(@NonNull Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        this.divider = drawable;
    }

    /**
     * 最后一个Item没有分割线。
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 最后一条消息Item没有分割线；
        int childAdapterPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Compares the layout position with the adapter item count, so only the final item gets no
        // space; a null divider also reserves nothing.
        if (childAdapterPosition == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (divider == null) {
            // 没有Drawable，无须添加偏移。
            outRect.set(0, 0, 0, 0);
        } else if (orientation == 1) {   // VERTICAL
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {    // HORIZONTAL
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    /**
     * 1、绘制分割线
     * 2、bounds.bottom + translationY，借用了系统动画效果，可以使动画执行的更平稳。
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn without a layout manager or a drawable; the horizontal branch below
        // calls the layout manager directly.
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        if (orientation == 1) {   // VERTICAL
            canvas.save();
            final int left;
            final int right;

            //noinspection AndroidLintNewApi
            if (parent.getClipToPadding()) {
                // When the list clips to its padding, dividers span only the padded content width
                // and the canvas is clipped to the padded area; otherwise they span the full
                // width.
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                //noinspection AndroidLintNewApi
                canvas.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }
            // 遍历除最后一个之外的可见子项，绘制分割线。
            final int childCount = parent.getChildCount();
            // The loop stops at childCount - 2, so the last attached child never gets a divider
            // drawn.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // Adding the rounded translation makes the divider follow animated items;
                // bounds.bottom 300 with translationY 12.4 gives bottom 312, and a 2-pixel-high
                // drawable then spans 310 to 312, inside the space getItemOffsets reserved.
                final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            // Restores the clip set above so later drawing on this canvas is not limited to the
            // padded area.
            canvas.restore();
        } else { //HORIZONTAL
            canvas.save();
            final int top;
            final int bottom;
            //noinspection AndroidLintNewApi
            if (parent.getClipToPadding()) {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                //noinspection AndroidLintNewApi
                canvas.clipRect(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                top = 0;
                bottom = parent.getHeight();
            }

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);//包括Margin的值
                // Same anchoring on the right edge: bounds.right 500, translationX 0 and a
                // 3-pixel-wide drawable give left 497 and right 500.
                final int right = bounds.right + Math.round(child.getTranslationX());
                final int left = right - divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            canvas.restore();
        }
    }
}
