/*
 * Builds one full-page item of the short-video feed as stacked layers: the player at the bottom,
 * the text at bottom start, the heart mark at the middle of the end side, and the like animation
 * over everything. bind fills the layers from a PublicMessage and sets the liked state. like sends
 * a praise request and rolls back the mark when it fails. TrillPlayer overrides play and pause so
 * that the outer paused flag follows them. Touches on the player also feed a GestureDetector whose
 * listener, VideoGestureListener, is given this view.
 */
package org.prirenia.iimm.chat.ui.trill;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.HashMap;
import java.util.Map;

import fm.jiecao.jcvideoplayer_lib.JVCideoPlayerStandardSecond;
import okhttp3.Call;

import app.circle.comment.VideoGestureListener;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.ui.base.AppSession;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.view.likeView.LikeAnimationView;

/**
 * One page of the short-video feed: the video filling the page (a long press offers to save it),
 * its author and text, and the like mark. A tap pauses or resumes (VideoGestureListener), a double
 * tap likes the post (praiseAdd) with a heart where the finger was.
 */
public class JcvTrillVideo extends FrameLayout {
    public final Context context;
    public final TrillPlayer player;
    public final LikeAnimationView likeAnimationView;
    public final TextView textView;
    public final TextView likeTarget;
    public PublicMessage message;
    public String videoUrl;
    /**
     * Written only by TrillPlayer: false after play, true after pause.
     */
    public boolean paused;
    /**
     * Taken from the post in bind and set again by like before the request returns, so a second
     * tap sends nothing while the first request is still out.
     */
    public boolean liked;
    public long lastDoubleTapTime;

    public JcvTrillVideo(Context context) {
        super(context);
        this.context = context;
        player = new TrillPlayer(context);
        // Views added later draw above earlier ones, so the player goes first and stays at the
        // bottom.
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(32, 32, 32, 48);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        likeTarget = new TextView(context);
        likeTarget.setText("♥");
        likeTarget.setTextSize(36);
        likeTarget.setPadding(32, 32, 32, 32);
        likeTarget.setOnClickListener(this::like);
        addView(likeTarget, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        likeAnimationView = new LikeAnimationView(context);
        // Added last and matching the parent, so the heart animation draws over the video and both
        // texts.
        addView(likeAnimationView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        GestureDetector gestures = new GestureDetector(context, new VideoGestureListener(this));
        // the taps go to the gestures, a long press on to the player
        player.setOnTouchListener((v, e) -> {
            gestures.onTouchEvent(e);
            // Returning false leaves the event unconsumed, so the player still gets it and handles
            // its own long press.
            return false;
        });
    }

    public void bind(PublicMessage message) {
        this.message = message;
        videoUrl = message.getFirstVideo();
        // Only an isPraise of 1 counts as liked; any other value shows the white mark.
        liked = message.getIsPraise() == 1;
        likeTarget.setTextColor(liked ? Color.RED : Color.WHITE);
        // The text is "@" and the nickname, a line break, then the post's body text.
        textView.setText("@" + message.getNickName() + "\n" + message.getBody().text);
    }

    /** Likes the post once; the mark turns red. */
    public void like(View target) {
        if (liked) {
            return;
        }
        // Marked before the request so the guard above stops repeat requests; onError clears it
        // again.
        liked = true;
        ((TextView) target).setTextColor(Color.RED);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", AppSession.getSelfStatus(context).accessToken);
        params.put("messageId", message.getMessageId());
        // Posts the access token and the message id to the praiseAddUrl from the config.
        TextHelper.configureAndBuild(new PostRequest(), AppSession.getConfig(context).praiseAddUrl, params)
                .execute(new JsonCallback<Void>(Void.class) {
                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        // A reply that arrives without the success code is handled as a failure,
                        // and the mark is put back.
                        if (result.getResultCode() != Result.CODE_SUCCESS) {
                            // onError uses neither argument, so nulls are enough here.
                            onError(null, null);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // not liked after all
                        liked = false;
                        ((TextView) target).setTextColor(Color.WHITE);
                    }
                });
    }

    /** The player, which keeps this page's paused flag. */
    public class TrillPlayer extends JVCideoPlayerStandardSecond {
        public TrillPlayer(Context context) {
            super(context);
        }

        @Override
        public void play(String url) {
            super.play(url);
            paused = false;
        }

        @Override
        public void pause() {
            super.pause();
            paused = true;
        }
    }
}
