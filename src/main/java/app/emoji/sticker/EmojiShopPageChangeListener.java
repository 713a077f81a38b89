package app.emoji.sticker;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps a sticker pack's shown page (which its cells' positions count from) and its dots.
 */
public class EmojiShopPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final EmojiShopFragment fragment;

    public EmojiShopPageChangeListener(EmojiShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPage = position;
        fragment.pageIndicator.setSelectedPage(position);
    }
}
