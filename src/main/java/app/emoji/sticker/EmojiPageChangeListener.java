package app.emoji.sticker;

import androidx.viewpager.widget.ViewPager;

/**
 * Moves the emoji keyboard's page dots with the page.
 */
public class EmojiPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final EmojiPagerFragment fragment;

    public EmojiPageChangeListener(EmojiPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.indicator.setSelectedPage(position);
    }
}
