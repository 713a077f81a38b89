/*
 * Fades in the activity's title bar as the list scrolls past its header. While item 0 is first
 * visible, the bar is transparent. While item 1 is first, the alpha of the three bar backgrounds
 * follows the scrolled distance times alphaFactor, and the title and both check boxes switch on
 * past half the header height. From item 2 on, the bar is fully opaque, and any scroll-state
 * change hides the bottom input view.
 */
package app.circle.business;

import android.view.View;
import android.widget.AbsListView;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public class TitleFadeScrollListener implements AbsListView.OnScrollListener {
    public final BusinessCircleActivityNew activity;
    /**
     * Scroll distance in px beyond which the bar is drawn fully opaque.
     */
    public final float headerHeight;
    /**
     * Multiplied by the scrolled distance to get the background alpha while the distance is at or
     * below headerHeight.
     */
    public final float alphaFactor;

    public TitleFadeScrollListener(BusinessCircleActivityNew activity, float headerHeight, float alphaFactor) {
        this.activity = activity;
        this.headerHeight = headerHeight;
        this.alphaFactor = alphaFactor;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Child 0 is the first visible row, so its top is negative by how far it has scrolled up;
        // a null child, as with an empty list, skips every update.
        View firstChild = this.activity.refreshListView.getRefreshableView().getChildAt(0);

        if (firstChild != null) {
            if (firstVisibleItem == 1) {
                // 滚动过第一项了
                float offset = Math.abs(firstChild.getTop());
                if (offset > this.headerHeight) {
                    // mutate() gives each background its own drawable state, so changing its alpha
                    // doesn't change other views that share the same drawable.
                    this.activity.headerBar.getBackground().mutate().setAlpha(255);
                    this.activity.headerBarRight.getBackground().mutate().setAlpha(255);
                    this.activity.headerBarLeft.getBackground().mutate().setAlpha(255);
                    this.activity.titleView.setAlpha(1.0F);
                    this.activity.leftCheckBox.setChecked(true);
                    this.activity.rightCheckBox.setChecked(true);
                } else {
                    // The alpha is truncated to an int; for example, alphaFactor 0.85 and offset
                    // 200 give 170.
                    this.activity.headerBar.getBackground().mutate().setAlpha((int) (alphaFactor * offset));
                    this.activity.headerBarRight.getBackground().mutate().setAlpha((int) (alphaFactor * offset));
                    this.activity.headerBarLeft.getBackground().mutate().setAlpha((int) (alphaFactor * offset));
                    // The title and check boxes switch rather than fade; with headerHeight 300
                    // they turn on once the offset exceeds 150, so offset 150 still hides them.
                    if (offset > this.headerHeight / 2.0F) {
                        this.activity.leftCheckBox.setChecked(true);
                        this.activity.rightCheckBox.setChecked(true);
                        this.activity.titleView.setAlpha(1.0F);
                    } else {
                        this.activity.titleView.setAlpha(0.0F);
                        this.activity.leftCheckBox.setChecked(false);
                        this.activity.rightCheckBox.setChecked(false);
                    }
                }
            } else if (firstVisibleItem == 0) {
                this.activity.headerBarLeft.getBackground().mutate().setAlpha(0);
                this.activity.headerBar.getBackground().mutate().setAlpha(0);
                this.activity.headerBarRight.getBackground().mutate().setAlpha(0);
                this.activity.titleView.setAlpha(0.0F);
                this.activity.leftCheckBox.setChecked(false);
                this.activity.rightCheckBox.setChecked(false);
            } else {
                this.activity.headerBar.getBackground().mutate().setAlpha(255);
                this.activity.headerBarRight.getBackground().mutate().setAlpha(255);
                this.activity.headerBarLeft.getBackground().mutate().setAlpha(255);
                this.activity.titleView.setAlpha(1.0F);
                this.activity.leftCheckBox.setChecked(true);
                this.activity.rightCheckBox.setChecked(true);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A scroll-state change, including the start of a drag, hides the bottom input when it is
        // not GONE, so it doesn't stay open over moving content.
        if (this.activity.bottomView.getVisibility() != View.GONE) {
            this.activity.bottomView.hide();
        }
    }
}
