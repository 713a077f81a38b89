/*
 * Face-grid click handler tied to the EmojiPagerFragment that owns it, kept in owner.
 */
package app.emoji.sticker;

public class EmojiSelectionAdapterListener implements FaceAdapter.FaceClickListener {

    public final EmojiPagerFragment owner;

    public EmojiSelectionAdapterListener(EmojiPagerFragment owner) {
        this.owner = owner;
    }
}
