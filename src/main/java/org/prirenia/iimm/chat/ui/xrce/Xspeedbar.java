/*
 * A row of five speed tabs for the preview screen. A touch picks a tab, the tabs are restyled, and
 * the owning activity's video switches to a speed-changed copy. A touch down picks its tab by
 * dividing the touch x by a fifth of the measured width, so onMeasure has to run before touches
 * mean anything. The 1.0x tab goes back to the source file. Any other speed plays a copy stored
 * next to the source if it already exists, and otherwise builds one with an asynchronous ffmpeg
 * command. The listener is cast to PreviewSpeedListener to reach the activity.
 */
package org.prirenia.iimm.chat.ui.xrce;

import VideoHandle.CmdList;
import VideoHandle.EpEditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import media.FfmpegTaskRunner;
import video.MediaDurationHelper;

import fm.jiecao.jcvideoplayer_lib.JCVideoViewbyXuan;

import app.media.preview.PreviewResetDownloadListener;
import app.media.preview.PreviewSpeedListener;
import app.util.FileHelper;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Xspeedbar extends FrameLayout {
	public String logTag = "Xspeedbar";
	/**
	 * Index into speedTabs of the highlighted tab. initTabs sets it to 2, the 1.0x tab, so the
	 * first touch on that tab does nothing.
	 */
	public int selectedIndex;
	public List<TextView> speedTabs;
	/**
	 * When null, touches only restyle the tabs and no video is changed.
	 */
	public OnSpeedChangeListener listener;
	public int width;
	public int segmentWidth;
	
	public Xspeedbar(Context context) {
		this(context, null);
	}
	
	public Xspeedbar(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public Xspeedbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, R.layout.xspeedbar, this);
		initTabs();
	}
	
	/**
	 * The order of the adds sets the index-to-speed mapping used in onTouchEvent, so it must stay
	 * slowest to fastest.
	 */
	public final void initTabs() {
		this.speedTabs = new ArrayList<>();
		this.speedTabs.add(findViewById(R.id.speed05));
		this.speedTabs.add(findViewById(R.id.speed075));
		this.speedTabs.add(findViewById(R.id.speed10));
		this.speedTabs.add(findViewById(R.id.speed125));
		this.speedTabs.add(findViewById(R.id.speed15));
		
		this.selectedIndex = 2;
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.width = MeasureSpec.getSize(widthMeasureSpec);
		// Integer division, so a width of 1083 gives segments of 216 and leaves 3 pixels that the
		// clamp maps to the last tab.
		this.segmentWidth = this.width / 5;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 0 1 2 3 4
			int selectedIndex = (int) Math.floor(event.getX() / this.segmentWidth);
			// touches past the last full segment select the last tab
			selectedIndex = Math.max(0, Math.min(selectedIndex, this.speedTabs.size() - 1));
			if (selectedIndex != this.selectedIndex) {
				this.speedTabs.get(this.selectedIndex).setTextColor(getResources().getColor(R.color.libsetCK2));
				this.speedTabs.get(selectedIndex).setTextColor(getResources().getColor(R.color.libset3));
				
				this.speedTabs.get(this.selectedIndex).setBackgroundResource(R.drawable.speed_item_bg);
				this.speedTabs.get(selectedIndex).setBackgroundResource(R.drawable.ic_live_income_selected);
				this.selectedIndex = selectedIndex;
				
				if (this.listener != null) {
					// Any listener other than a PreviewSpeedListener would fail this cast.
					PreviewxActivity activity = ((PreviewSpeedListener) this.listener).activity;
					// tabs map to 0.5x, 0.75x, 1.0x, 1.25x, 1.5x
					float speed = selectedIndex * 0.25F + 0.5F;
					// Exact float comparison works because index 2 gives 2 * 0.25 + 0.5 = 1.0 with
					// no rounding error.
					if (speed == 1.0F) {
						activity.videoPath = activity.filePath;
						activity.videoView.currentState = 0;
						// Resets the player state and leaves playback to the activity's handler
						// instead of playing the source directly.
						activity.handler.sendEmptyMessage(1005);
					} else {
						// Each non-normal speed gets its own suffixed file derived from the source
						// path, so choosing that speed again reuses the file.
						File file = new File(FileHelper.buildFilePath(activity.filePath,
								speed == 0.5F ? "zm" : speed == 0.75F ? "m" : speed == 1.25F ? "k" : "zk"));
						// Set before the file exists, so other controls that read videoPath, such
						// as the volume bar, work on the chosen speed's file.
						activity.videoPath = file.getAbsolutePath();
						if (file.exists()) {
							JCVideoViewbyXuan videoView = activity.videoView;
							videoView.currentState = 0;
							videoView.play(file.getAbsolutePath());
						} else {
							activity.showProgress(true, activity.getString(R.string.trill_processing));
							String sourcePath = activity.filePath;
							String outputPath = file.getAbsolutePath();
							EpEditor.PTS pts = EpEditor.PTS.ALL;
							PreviewResetDownloadListener callback = new PreviewResetDownloadListener(activity);
							// Speeds outside 0.25 to 4.0 skip ffmpeg and report failure through
							// the callback's onError.
							if (!(speed < 0.25F) && !(speed > 4.0F)) {
								CmdList cmd = new CmdList();
								cmd.append("ffmpeg").append("-y").append("-i").append(sourcePath);
								String audioFilter = "atempo=" + speed;
								// Splits the audio tempo into two chained stages whose product
								// equals the speed, e.g. 0.3 becomes atempo=0.5,atempo=0.6.
								if (speed < 0.5F) {
									audioFilter = new StringBuilder("atempo=0.5,atempo=").append(speed / 0.5F).toString();
								} else if (speed > 2.0F) {
									audioFilter = new StringBuilder("atempo=2.0,atempo=").append(speed / 2.0F).toString();
								}
								// Ordinal 0 retimes only the video and drops the audio, 1 filters
								// only the audio, and 2 does both and maps the filtered streams.
								// setpts uses 1/speed, so 1.25x gives 0.8*PTS and a shorter clip.
								int ordinal = pts.ordinal();
								if (ordinal != 0) {
									if (ordinal != 1) {
										if (ordinal == 2) {
											cmd.append("-filter_complex")
													.append(new StringBuilder("[0:v]setpts=").append(1.0F / speed)
													.append("*PTS[v];[0:a]").append(audioFilter).append("[a]").toString())
													.append("-map").append("[v]").append("-map").append("[a]");
										}
									} else {
										cmd.append("-filter:a").append(audioFilter);
									}
								} else {
									cmd.append("-filter_complex")
											.append(new StringBuilder("[0:v]setpts=").append(1.0F / speed).append("*PTS")
											.toString()).append("-an");
								}
								cmd.append("-preset").append("superfast").append(outputPath);
								// The expected output duration is the source duration divided by
								// speed, e.g. 10000 at 0.5x gives 20000, in the units getDuration
								// returns.
								FfmpegTaskRunner.runCommand(cmd, (long) (MediaDurationHelper.getDuration(sourcePath) / speed), callback);
							} else {
								callback.onError();
							}
						}
					}
				}
			}
		}
		// Consumes every event, but only ACTION_DOWN acts.
		return true;
	}
	
	public interface OnSpeedChangeListener {
	}
}
