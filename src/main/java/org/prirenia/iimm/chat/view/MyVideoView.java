package org.prirenia.iimm.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The recorder's preview of a recorded video. */
public class MyVideoView extends VideoView {
    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
