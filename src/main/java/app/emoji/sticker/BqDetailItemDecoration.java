/*
 * Gives each item in the sticker detail grid a one-pixel inset on every side, and paints the
 * RecyclerView's canvas white before the items are drawn, so the gaps show as white lines between
 * cells.
 */
package app.emoji.sticker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.emoji.BqDetailActivity;

public class BqDetailItemDecoration extends RecyclerView.ItemDecoration {
    public final BqDetailActivity activity;

    public BqDetailItemDecoration(BqDetailActivity bqDetailActivity) {
        this.activity = bqDetailActivity;
    }

    @Override //androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // Each side gets 1 px, so two neighbouring cells end up 2 px apart.
        rect.top = 1;
        rect.bottom = 1;
        rect.left = 1;
        rect.right = 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDraw(canvas, recyclerView, state);
        canvas.drawColor(this.activity.getResources().getColor(R.color.white_color));
    }
}
