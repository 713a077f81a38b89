/*
 * Shows a collected voice message as a chat-style bubble with a wave animation and an optional
 * seek bar. bindMessage fills the bubble from a PublicMessage and sizes it by duration. It then
 * either starts a fetch through CachedFileLoader or, when the file is already on disk, marks the
 * voice as loaded. playVoice plays through the shared AudioPlayer only once loading has finished,
 * and otherwise only records isNeedPlay. startAnim and resetAnim work as a pair: the first takes
 * transient audio focus and starts the animation and, for long voices, the seek bar; the second
 * releases focus and restores the idle drawable. VoiceCollectionManager.currentCollection records
 * which row shows the playing animation.
 */
package org.prirenia.iimm.chat.audio_x;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import app.chat.util.ChatUtils;
import chat.audio.player.CollectionLoadListener;
import chat.audio.player.CollectionSeekListener;
import chat.audio.player.VoiceCollectionManager;
import app.imageloader2.CachedFileLoader;
import chat.audio.player.AudioPlayer;
import app.util.FileUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;

public class VoiceAnimViewCollection extends RelativeLayout
{
    public ImageView chatImage;
    public FrameLayout content;
	public XSeekBar seekBar;
	public TextView secLongTV;
	public AnimationDrawable anim;
    public AudioManager audioManager;
    public String audioUrl;
    public String localPath;
    public boolean isChatDirRight;
    public boolean isFinishLoading;
    public boolean isLongVoice;
    public boolean isNeedPlay;
    /**
     * Set from the message's getEmojiId() in bindMessage.
     */
    public String voiceMsgId;
    public Context mContext;
	
	public VoiceAnimViewCollection(Context context) 
	{
        this(context, null);
    }
	
	public VoiceAnimViewCollection(Context context, AttributeSet attrs) 
	{
		this(context, attrs, 0);
	}
	
	public VoiceAnimViewCollection(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		this.mContext=context;
		// Inflating into this lays out the child views; their references are looked up only in
		// setChatDirection, which bindMessage calls first.
		LayoutInflater.from(context).inflate(R.layout.view_voice_anim_collection,  this);
	}

	public void bindMessage(PublicMessage msg) 
	{
        final String voiceMsgId = msg.getEmojiId();
        final String audio = msg.getFirstAudio();
        // The duration comes from the first audio in the body, so the message needs at least one
        // audio or get(0) throws.
        final int duration=msg.getBody().getAudios().get(0).getLength();
        setChatDirection(false);
        this.voiceMsgId = voiceMsgId;
        this.localPath=null;
        audioUrl=audio;
        this.content.setVisibility(View.VISIBLE);
        
        // The duration is shown as 00:ss text: 7 gives "00:07" and 42 gives "00:42".
        if(duration>9)
        {
        	secLongTV.setText("00:"+duration);
        }
        else
        {
        	secLongTV.setText("00:0"+duration);
        }
        // Voices of 10 seconds or more count as long; only these show and move the seek bar while
        // playing.
        if(duration>=10)
        {
        	isLongVoice=true;
        }
        else
        {
        	isLongVoice=false;
        }
        
        // The seek bar's range is the duration in seconds, and the bar stays hidden until playback
        // starts.
        seekBar.setMax(duration);
        seekBar.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
        int result = ChatUtils.getBubbleWidth(mContext,duration);
        layoutParams.width = result;
        content.setLayoutParams(layoutParams);
        seekBar.listener = new CollectionSeekListener(this);
        // The current background must be an AnimationDrawable, or the cast throws.
        anim = (AnimationDrawable)chatImage.getBackground();//播放声波
        seekBar.stopAnimating();
        isFinishLoading=false;
        // localPath was cleared above, so here it is always the voice's file in CachedFileLoader's cache
        // folder, which the screen showing the rows sets.
        if(TextUtils.isEmpty(localPath))
        {
        	localPath=CachedFileLoader.getInstance().getCacheFile(audioUrl).getPath();
        }
        resetAnim();
        File audioFile=new File(localPath);
        // When the file is not on disk, it is fetched through CachedFileLoader, and isFinishLoading
        // stays false in this branch.
        if (!audioFile.exists())
        {
            CachedFileLoader.getInstance().loadImage(audioUrl,new CollectionLoadListener(this));
        }
        else
        {
        	isFinishLoading=true;
            AudioPlayer ap=AudioPlayer.getInstance();
            // When the player's state is 2 and its current path is this file, the animation is
            // resumed and this row becomes the manager's current row, after the previous row's
            // animation is reset.
            if ((ap.state == 2) && TextUtils.equals(localPath, ap.currentPath))
            {
               startAnim();
               VoiceCollectionManager cacheManager= VoiceCollectionManager.getInstance();
               if(this!=cacheManager.currentCollection)
               {
            	   cacheManager.currentCollection. resetAnim();
               }
               cacheManager.currentCollection=this;
            }
        }
    }
	/**
	 * Looks up the views and stores the side that resetAnim uses to pick the left or right
	 * animation drawable; bindMessage always passes false.
	 */
	private void setChatDirection(boolean right) 
	{
        this. isChatDirRight = right;

        seekBar= findViewById( R.id.voice_collection_seek);
        content = findViewById( R.id.voice_collection_content);
        if (right) 
        {
            chatImage = findViewById( R.id.voice_collection_anim_right);
            secLongTV=findViewById(R.id.voice_collection_time_right);
        }
        else
        {
            chatImage = findViewById( R.id.voice_collection_anim_left);
            secLongTV=findViewById(R.id.voice_collection_time_left);
        }
        secLongTV=findViewById(R.id.voice_collection_time);
        chatImage.setVisibility(View.VISIBLE);
        secLongTV.setVisibility(View.VISIBLE);
	}
    public void playVoice() 
    {
    	// Before the file is ready, this only sets isNeedPlay; if the file is marked loaded but is
    	// missing from disk, nothing happens.
    	if(isFinishLoading)
    	{
    		File file=new File(localPath);
    		if(file.exists())
    		{
	            AudioPlayer.getInstance().playFile(file);
	            startAnim();
    		}
    	}
        else
    	{
    		isNeedPlay=true;
    	}
    }
	
	public void startAnim() 
	{
        // Focus is requested as a transient gain on the music stream with no listener; resetAnim
        // abandons it and clears audioManager, so the next start fetches the service again.
        if (audioManager == null) {
            audioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }

        anim.start();
        if(isLongVoice)
        {
        	// Progress starts at the player's current second, matching the seek bar's range in
        	// seconds set in bindMessage.
        	seekBar.setProgress(AudioPlayer.getInstance().getCurrentSeconds());
        	seekBar.startAnimating();
        	seekBar.setVisibility(View.VISIBLE);
        }
	}
	
	public void stopPlay() 
	{
		AudioPlayer ap=AudioPlayer.getInstance();
        // stop is called only when the player's state is 2; resetAnim runs either way.
        if (ap.state == 2)
        {
            ap.stop();
        }
        resetAnim();
    }

	 public void resetAnim() 
	 {

		 if (audioManager != null) {
			 // 停止播放的时候释放音频焦点
			 audioManager.abandonAudioFocus(null);
			 audioManager = null;
		 }

		 seekBar.setProgress(0);
	        anim.stop();
	        anim.selectDrawable(0);
	        // The background is cleared and set again to get the idle animation at its first
	        // frame; anim is then re-read from the new background so later start and stop calls
	        // act on the drawable now shown.
	        chatImage.setBackground(null);
	        if (isChatDirRight)
	        {
	        	chatImage.setBackgroundResource( R.drawable.voice_collection_anim_right);
	        }
	        else
	        {
	        	chatImage.setBackgroundResource( R.drawable.voice_collection_anim_left);
	        }
	        anim = (AnimationDrawable)chatImage.getBackground();
	        // Only long voices show the seek bar, so only they hide it again.
	        if(isLongVoice)
	        {
	        	seekBar.stopAnimating();
	        	seekBar.setVisibility(View.GONE);
	        }
	 }
	 
	 /**
	  * 获取该界面当前语音的消息ID
	  * @return 当前语音的消息ID
	  */
	 public String getVoiceMsgId()
	 {
		 return voiceMsgId;
	 }
}
