/*
 * Click handler for the shop sticker grid adapter, holding a reference to its EmojiShopFragment.
 */
package app.emoji.sticker;

public class EmojiPanelAdapterListener implements EmojiStoreAdapter.EmojiClickListener {

    public final EmojiShopFragment fragment;

    public EmojiPanelAdapterListener(EmojiShopFragment fragment) {
        this.fragment = fragment;
    }
}
