/*
 * A horizontal volume slider that draws a track, a filled part and a round thumb. On release it
 * writes a volume-changed copy of the activity's current video with ffmpeg. Dragging sets progress
 * from 0 to 100 and redraws. Lifting the finger pauses the video, shows a progress dialog and
 * hands the output path to PreviewDownloadListener. onMeasure sets every drawing dimension, so
 * drawing and touch handling depend on it having run.
 */
package org.prirenia.iimm.chat.ui.xrce;

import Jni.FFmpegCmd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import video.MediaDurationHelper;

import app.media.preview.PreviewDownloadListener;
import app.media.preview.PreviewVolumeListener;
import app.util.FileHelper;
import app.util.text.TextHelper;
import org.prirenia.iimm.chat.R;

/**
 * 音量调节view
 *
 */
public class Xvolumebar extends View {
	public int trackWidth;
	public float maxProgress = 100;
	/**
	 * Starts at the midpoint, so the first release without a drag still runs ffmpeg, with a 0 dB
	 * change.
	 */
	public float progress = 50;
	public Paint activePaint, inactivePaint;
	public int viewWidth, centerY, thumbRadius;
	/**
	 * Only used through a cast to PreviewVolumeListener to reach its activity. When null,
	 * releasing does nothing.
	 */
	public OnVolumeChangeListener listener;
	
	public Xvolumebar(Context context) {
		this(context, null);
	}
	
	public Xvolumebar(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public Xvolumebar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints();
	}
	
	public final void initPaints() {
		this.activePaint = new Paint();
		this.activePaint.setColor(Color.parseColor("#E9445A"));
		this.activePaint.setStyle(Paint.Style.FILL);
		this.activePaint.setAntiAlias(true);
		this.activePaint.setStrokeWidth(10);
		
		this.inactivePaint = new Paint();
		this.inactivePaint.setColor(Color.parseColor("#FFFFFF"));
		this.inactivePaint.setStyle(Paint.Style.FILL);
		this.inactivePaint.setAntiAlias(true);
		this.inactivePaint.setStrokeWidth(10);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// For example, progress 50, trackWidth 400 and thumbRadius 30 put the thumb at 30 + 200 =
		// 230.
		float thumbProgressCenterX = thumbRadius + (progress / maxProgress) * trackWidth;
		canvas.drawLine(thumbRadius, centerY, thumbRadius + trackWidth, centerY, inactivePaint);
		canvas.drawLine(thumbRadius, centerY, thumbProgressCenterX, centerY, activePaint);
		canvas.drawCircle(thumbProgressCenterX, centerY, thumbRadius, inactivePaint);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		this.centerY = MeasureSpec.getSize(heightMeasureSpec) >> 1;
		// 10dp converted to pixels and rounded, e.g. 30 at density 3.
		this.thumbRadius = (int) (10 * getResources().getDisplayMetrics().density + 0.5F);
		// Insets the track by one radius on each side so the thumb stays inside the view at 0 and
		// at 100.
		this.trackWidth = this.viewWidth - (2 * this.thumbRadius);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				if (this.listener != null) {
					int volumeProgress = (int) progress;
					PreviewxActivity activity = ((PreviewVolumeListener) this.listener).activity;
					activity.showProgress(true, activity.getString(R.string.trill_processing));
					activity.videoView.pause();
					// Reads videoPath, which may already be a speed copy. For example, progress 80
					// gives (80 - 50) / 10 * 3 = 9 dB, and 0 gives -15 dB.
					String outputPath = FileHelper.buildFilePath(activity.videoPath, "vol");
					// progress 50 keeps the original volume, each 10 steps change it by 3 dB
					FFmpegCmd.exec(new String[]{"ffmpeg", "-i", activity.videoPath, "-vcodec", "copy", "-af",
							"volume=" + (int) ((volumeProgress - 50) / 10.0F * 3.0F) + "dB", "-y", outputPath},
							MediaDurationHelper.getDuration(activity.videoPath),
							new PreviewDownloadListener(activity, outputPath));
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Maps x across the full view width, e.g. x=270 on a width of 540 gives 50.
				// Rounding and the clamp pin drags beyond either edge to 0 or 100.
				float pxProgress = (event.getX() / this.viewWidth) * maxProgress;
				pxProgress = Math.round(pxProgress);
				progress = Math.min(Math.max(pxProgress, 0), 100);
				invalidate();
				break;
		}
		// Returning true for ACTION_DOWN, which is otherwise ignored, is what lets the later MOVE
		// and UP events reach this view.
		return true;
	}
	
	/**
	 * 监听回调
	 */
	public interface OnVolumeChangeListener {
	}
}
