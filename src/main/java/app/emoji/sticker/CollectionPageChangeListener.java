package app.emoji.sticker;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the collection panel's page index and dots with the page.
 */
public class CollectionPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final CollectionPanelFragment fragment;

    public CollectionPageChangeListener(CollectionPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.pageIndex = position;
        fragment.pageIndicator.setSelectedPage(position);
    }
}
