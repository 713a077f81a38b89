/*
 * Resets a mark ImageView to a default head mipmap when an AsyncRunner result arrives, ignoring
 * the value. It uses the man image for AppConfig.avatarStyle 0 and the woman image for any other
 * style.
 */
package app.chat.media;

import android.widget.ImageView;

import app.util.AppConfig;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.R;

public final class PlaceholderImageSetter implements AsyncRunner.ResultCallback {
    public final ImageView markView;

    public PlaceholderImageSetter(ImageView markView) {
        this.markView = markView;
    }

    @Override
    public final void apply(Object value) {
        this.markView.setImageResource(AppConfig.avatarStyle == 0 ? R.mipmap.default_head_man : R.mipmap.default_head_woman);
    }
}
