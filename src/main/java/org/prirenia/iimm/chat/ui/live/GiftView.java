package org.prirenia.iimm.chat.ui.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Objects;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.live.bean.GiftItem;

/** The gift last sent in a live room: who sent it, which gift and how many times in a row. */
public class GiftView extends AppCompatTextView {
    public GiftItem gift;
    public int count;

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGift(GiftItem gift) {
        if (this.gift == null || !Objects.equals(this.gift.getGiftUn(), gift.getGiftUn())
                || !Objects.equals(this.gift.getName(), gift.getName())) {
            count = 0;
        }
        this.gift = gift;
        setVisibility(View.VISIBLE);
    }

    public void addCount(int n) {
        count += n;
        setText(getContext().getString(R.string.live_gift_from, gift.getGiftUn(), gift.getName(), count));
    }
}
