/*
 * Fades in the Discover page's header as the list scrolls. From the first child's offset it sets
 * the alpha of three background drawables, the title's alpha and the checked state of three tabs.
 * At the top all of these are cleared. They are fully shown once the offset passes triggerHeight
 * or the list is further down, and they blend linearly in between.
 */
package app.chat.discover;

import android.view.View;
import android.widget.AbsListView;

import org.prirenia.iimm.chat.fragment.DiscoverFragment;

public class DiscoverScrollListener implements AbsListView.OnScrollListener {
    public final DiscoverFragment fragment;
    public final float triggerHeight; // 背景完全不透明时的滚动高度
    public final float alphaScale;    // 透明度计算比例

    public DiscoverScrollListener(DiscoverFragment fragment, float triggerHeight, float alphaScale) {
        this.fragment = fragment;
        this.triggerHeight = triggerHeight;
        this.alphaScale = alphaScale;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 不处理滚动状态变化
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Offsets are read from the list's first child, which is the row at firstVisibleItem. When
        // the list has no children, nothing changes.
        View firstChild = fragment.refreshList.getRefreshableView().getChildAt(0);
        if (firstChild == null) return;

        // Only when row 1 is at the top does the offset drive a gradual fade. Row 0 means the list
        // is at the top, and any later row means it has scrolled well past the header.
        if (firstVisibleItem == 1) { // 首个可见项位于位置 1
            float top = Math.abs(firstChild.getTop());
            if (top > triggerHeight) {
                // 超过触发高度，显示完全不透明背景
                fragment.topBackground.getBackground().mutate().setAlpha(255);
                fragment.middleBackground.getBackground().mutate().setAlpha(255);
                fragment.bottomBackground.getBackground().mutate().setAlpha(255);
                fragment.titleView.setAlpha(1.0f);
                fragment.tabOne.setChecked(true);
                fragment.tabTwo.setChecked(true);
                fragment.tabThree.setChecked(true);
            } else {
                // 根据滚动距离渐变透明度
                int alpha = (int) (alphaScale * top);
                fragment.topBackground.getBackground().mutate().setAlpha(alpha);
                fragment.middleBackground.getBackground().mutate().setAlpha(alpha);
                fragment.bottomBackground.getBackground().mutate().setAlpha(alpha);
                if (top > triggerHeight / 2) { // 超过一半高度时显示标题
                    fragment.tabOne.setChecked(true);
                    fragment.tabTwo.setChecked(true);
                    fragment.tabThree.setChecked(true);
                    fragment.titleView.setAlpha(1.0f);
                } else {
                    fragment.titleView.setAlpha(0);
                    fragment.tabOne.setChecked(false);
                    fragment.tabTwo.setChecked(false);
                    fragment.tabThree.setChecked(false);
                }
            }
        } else if (firstVisibleItem == 0) {
            // 滚动到顶部，完全透明
            fragment.bottomBackground.getBackground().mutate().setAlpha(0);
            fragment.topBackground.getBackground().mutate().setAlpha(0);
            fragment.middleBackground.getBackground().mutate().setAlpha(0);
            fragment.titleView.setAlpha(0);
            fragment.tabOne.setChecked(false);
            fragment.tabTwo.setChecked(false);
            fragment.tabThree.setChecked(false);
        } else {
            // 已滚动过多，背景完全显示
            fragment.topBackground.getBackground().mutate().setAlpha(255);
            fragment.middleBackground.getBackground().mutate().setAlpha(255);
            fragment.bottomBackground.getBackground().mutate().setAlpha(255);
            fragment.titleView.setAlpha(1.0f);
            fragment.tabOne.setChecked(true);
            fragment.tabTwo.setChecked(true);
            fragment.tabThree.setChecked(true);
        }
    }
}
