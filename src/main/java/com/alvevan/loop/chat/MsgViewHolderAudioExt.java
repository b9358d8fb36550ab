/*
 * Renders a voice-message bubble in the chat list and drives its playback. On bind,
 * bindContentView lays out the bubble by direction, toggles the progress, alert and unread views,
 * sizes the bubble from the audio duration with an arctangent curve, and matches the play
 * animation to what MessageAudioControl is playing. A click makes sure the audio exists as a file
 * under external storage, downloading it first if it is absent, then asks the control to start it
 * after a delay. The control reports back through onPlayListener. Each callback first checks the
 * message uuid stored as the duration label's tag, because a recycled holder may by then show a
 * different message.
 */
package com.alvevan.loop.chat;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.secretary.utils.DownloadUtil;
import com.lidroid.xutils.util.MD5Util;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.R;
import com.obratro.uikit.common.media.audioplayer.BaseAudioControl;
import com.obratro.uikit.common.media.audioplayer.Playable;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.common.util.sys.TimeUtil;
import com.obratro.uikit.session.audio.MessageAudioControl;
import com.obratro.uikit.session.viewholder.MsgViewHolderBase;

import java.io.File;

public class MsgViewHolderAudioExt extends MsgViewHolderBase {
	

    /**
     * Passed to startPlayAudioDelay on both click paths.
     */
    public static final int CLICK_TO_PLAY_AUDIO_DELAY = 500; // delay before playback starts, ms
     
    /**
     * Mutable bound for the width curve: durations up to this many seconds grow the bubble along
     * the curve, and longer ones get the full maximum width.
     */
    public static int MAX_AUDIO_TIME_SECOND = 120; // second
    
    /**
     * Also carries the bound message's uuid as its tag, which isTheSame compares against.
     */
    private TextView durationLabel;
	private View containerView;
	private View unreadIndicator; 
	
	/**
	 * Set in inflateContentView from MessageAudioControl.getInstance; onItemClick does nothing
	 * while it is null.
	 */
	private MessageAudioControl audioControl;

	public MsgViewHolderAudioExt(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}
	
	/**
	 * Widest bubble: half of ScreenUtil.screenMin, e.g. 540 px when that value is 1080.
	 */
	public static int getAudioMaxEdge() {
		return (int) (0.5 * ScreenUtil.screenMin);
	}
	
	/**
	 * Narrowest bubble: 3/16 of ScreenUtil.screenMin, e.g. (int) 202.5 = 202 px when that value is
	 * 1080.
	 */
	public static int getAudioMinEdge() {
		return (int) (0.1875 * ScreenUtil.screenMin);
	}

    /**
     * Callbacks from the audio control. Each returns early unless the bound message's uuid still
     * matches the label tag, so a holder reused for another message never animates or relabels for
     * audio it no longer shows.
     */
    private BaseAudioControl.AudioControlListener onPlayListener = new BaseAudioControl.AudioControlListener() {     
        @Override
        public void updatePlayingProgress(Playable audio, long currentPosition) {
            if (!isTheSame(nativeMessage.getUuid())) {
                return;
            }
            
            // Progress past the audio's duration is ignored, leaving the last label in place.
            if (currentPosition > audio.getDuration()) {
                return;
            }

            // The label counts up with playback: the position is converted to seconds by TimeUtil
            // and shown with a trailing double-quote mark.
            updateTime(currentPosition);
        }
        
        @Override
        public void onAudioControllerReady(Playable audio) {
            if (!isTheSame(nativeMessage.getUuid())) {
                return;
            }
            
            play();
        }

        @Override
        public void onEndPlay(Playable audio) {
            if (!isTheSame(nativeMessage.getUuid())) {
                return;
            }
            
            // Resets the label to the full length before stopping the animation.
            updateTime(audio.getDuration());
            stop();
        }
    };
    
    @Override
    protected void bindContentView() {

        // layout by message direction
        layoutByDirection();
        // update status
        refreshStatus();
        // playing state
        controlPlaying();

    }
    
    @Override
    protected void onItemClick() {
        if (audioControl == null) {
            return;
        }
        
        // Hides the unread dot at once on click; the message status itself is not changed here.
        if (nativeMessage.getStatus() != MsgStatusEnum.read) {
            unreadIndicator.setVisibility(View.GONE);
        }
        
        
        // Cache directory for downloaded voice files, created on demand so the download has a
        // target.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/kk/audio/";
        File file = new File(path);
        if (!file.exists() ){
        	file.mkdirs();
        }
		// The message is copied into a final local because the download callback runs later, when
		// nativeMessage may already belong to another bound row.
		final AudioAttachment audioAttachment=(AudioAttachment)nativeMessage.getAttachment();
		final IMMessage clickedMessage = nativeMessage;
		// The cached file name is the MD5 text of the URL, so the same URL always maps to the same
		// file and a later click finds it and skips the download.
		String filePath = path + MD5Util.stringToMD5(audioAttachment.getUrl());
		Log.d("linjie","download path == " + filePath);
		File audioFile =  new File( filePath ) ;
		
		if (! audioFile.exists() )
		{
			// download into the audio directory, then play
			DownloadUtil.getInstance().download(audioAttachment.getUrl(), path, new DownloadUtil.OnDownloadListener() {

				@Override
				public void onDownloadSuccess(String path) {
                    Log.d("linjie","onDownloadSuccess path == " + path);
                    Log.d("linjie","onDownloadSuccess url == " + audioAttachment.getUrl());
					// The path reported by the downloader is stored on the attachment, and the
					// attachment is set back on the message, before playback starts.
					audioAttachment.setPath(path);
					clickedMessage.setAttachment(audioAttachment);
					// The animation is primed only if this holder still shows the clicked message;
					// playback itself starts for the clicked message either way.
					if (isTheSame(clickedMessage.getUuid())) {
						initPlayAnim();
					}
					audioControl.startPlayAudioDelay(CLICK_TO_PLAY_AUDIO_DELAY, clickedMessage, onPlayListener);
					audioControl.setPlayNext(true, adapter, clickedMessage);
				}

				@Override
				public void onDownloading(int progress) {
					Log.d("linjie","onDownloading progress == " + progress);
				}

				@Override
				public void onDownloadFailed() {
					// A failed download is only logged: nothing plays and no animation starts.
					Log.d("linjie","onDownloadFailed");
				}
			});

		}
		else 
		{
			Log.d("linjie","start playing");
			// Sets the animation-list background so the play() call from onAudioControllerReady
			// has an AnimationDrawable to start.
			initPlayAnim();
			audioControl.startPlayAudioDelay(CLICK_TO_PLAY_AUDIO_DELAY, nativeMessage, onPlayListener);
			audioControl.setPlayNext(true, adapter, nativeMessage);
		}
		
        
    }
    

    @Override
    protected int leftBackground() {
        // Returns 0; layoutByDirection sets the container's background itself from
        // customLeftBackground or customRightBackground.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
    
    private ImageView animationView;

    @Override
    protected void inflateContentView() {
    	durationLabel = (TextView) findViewById(R.id.message_item_audio_duration);
        containerView =  findViewById(R.id.message_item_audio_container);
        unreadIndicator =  findViewById(R.id.message_item_audio_unread_indicator);
        animationView = (ImageView) findViewById(R.id.message_item_audio_playing_animation);
        // Clears any background until layoutByDirection assigns the direction's animation list on
        // bind.
        animationView.setBackgroundResource(0); // 语音动画

        audioControl = MessageAudioControl.getInstance(context);
        // Earphone mode is turned off each time a holder inflates.
        audioControl.setEarPhoneModeEnable(false);

    }

    /**
     * Received bubbles put the animation on the left and the duration on the right with black
     * text. Sent bubbles mirror this with white text and never show the unread dot; both use 15 dp
     * padding on the animation's side and 10 dp on the label's side.
     */
    private void layoutByDirection() {
        if (isReceivedMessage()) {
            setGravity(animationView, Gravity.LEFT | Gravity.CENTER);
            setGravity(durationLabel, Gravity.RIGHT | Gravity.CENTER);
            containerView.setBackgroundResource(customLeftBackground());
            containerView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
            // animation
            animationView.setBackgroundResource(R.drawable.im_audio_animation_list_left); // 语音动画
            durationLabel.setTextColor(Color.BLACK);
        } else {
            setGravity(animationView, Gravity.RIGHT | Gravity.CENTER);
            setGravity(durationLabel, Gravity.LEFT | Gravity.CENTER);
            unreadIndicator.setVisibility(View.GONE);
            containerView.setBackgroundResource(customRightBackground());
            containerView.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
            // animation
            animationView.setBackgroundResource(R.drawable.im_audio_animation_list_right); // 语音动画
            durationLabel.setTextColor(Color.WHITE);
        }
    }

    private void refreshStatus() {
        AudioAttachment audioAttachment = (AudioAttachment) nativeMessage.getAttachment();
        MsgStatusEnum status = nativeMessage.getStatus();
        AttachStatusEnum attStatus = nativeMessage.getAttachStatus();
        // The alert button is toggled only when the attachment has no local path; with a path, its
        // visibility is left as it was.
        if (TextUtils.isEmpty(audioAttachment.getPath())){
        	if (attStatus == AttachStatusEnum.fail || status == MsgStatusEnum.fail) {
        		alertButton.setVisibility(View.VISIBLE);
        	} else {
        		alertButton.setVisibility(View.GONE);
        	}
        }

        // The spinner shows while the message is sending or its attachment is transferring.
        if (status == MsgStatusEnum.sending || attStatus == AttachStatusEnum.transferring) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        // The unread dot shows only for a received message whose attachment has transferred and
        // whose status is not read.
        if (!isReceivedMessage() || attStatus != AttachStatusEnum.transferred || status == MsgStatusEnum.read) {
            unreadIndicator.setVisibility(View.GONE);
        } else {
            unreadIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs after layoutByDirection has reset the animation background, so the stop() or play()
     * below finds an AnimationDrawable.
     */
    private void controlPlaying() {
        AudioAttachment audioAttachment = (AudioAttachment) nativeMessage.getAttachment();
        long duration = audioAttachment.getDuration();
        setAudioBubbleWidth(duration);
        
        // Set on every bind; isTheSame compares uuids against this tag, so it must be in place
        // before any listener callback reaches this holder.
        durationLabel.setTag(nativeMessage.getUuid());
        // update UI
        if (!isMessagePlaying(audioControl, nativeMessage)) {
            // Binding a message that is not playing clears the shared control's listener if it is this holder's.
            if (audioControl.getAudioControlListener() == onPlayListener) {
                audioControl.changeAudioControlListener( null );
            }
            updateTime(duration);
            stop();
        } else { // message is playing
        	// Reattaches this holder's listener so progress for the playing message keeps reaching
        	// the row that now shows it.
        	audioControl.changeAudioControlListener( onPlayListener );
            play();
        }
    }
    
    /**
     * set bubble width
     */
    private void setAudioBubbleWidth(long duration) {
        // The resulting width is applied in pixels to the container's layout params.
        long sec = TimeUtil.getSecondsByMilliseconds(duration);
        int width = calculateBubbleWidth(sec, MAX_AUDIO_TIME_SECOND);
        ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
        layoutParams.width = width;
        containerView.setLayoutParams(layoutParams);
    } 
    
    /**
     * calculation bubble width
     */
    private int calculateBubbleWidth(long second, int maxSecond) {
        int duration = 0;
        int maxLength = getAudioMaxEdge();
        int minLength = getAudioMinEdge();
        // Worked example with min 202 and max 540: 0 s gives 202; 10 s gives atan(1) = π/4, times
        // 2/π = 0.5, times 338 = 169, so 371; 120 s gives about 0.947 of 338 = 320, so 522;
        // anything above 120 s gives 540.
        if (second <= 0) { // default width
            duration = minLength;
        } else if (second > 0 && second <= maxSecond) {
            duration = minLength + (int) ((maxLength - minLength) * (2f / Math.PI) * Math.atan(second / 10.0d));
        } else {
        	duration = maxLength;
        }
        // Keeps the result within [minLength, maxLength] whichever branch ran.
        if (duration < minLength) {
            duration = minLength;
        } else if (duration > maxLength) {
            duration = maxLength;
        }

        return duration;
    }
    
    private void updateTime(long milliseconds) {
		long seconds = TimeUtil.getSecondsByMilliseconds(milliseconds);
        // Negative values leave the label empty, while zero shows 0".
        if (seconds >= 0){
            durationLabel.setText(seconds + "\"");
        } else {
            durationLabel.setText("");
        }
    }
    
    /**
     * True only when the control has a playing audio and that audio reports it is the given
     * message.
     */
    protected boolean isMessagePlaying(MessageAudioControl audioControl, IMMessage message) {
        return audioControl.getPlayingAudio() != null && audioControl.getPlayingAudio().isTheSame(message);
    }
   
    private void play() {
        // Acts only when the background is an AnimationDrawable; any other background is left
        // alone.
        if ( animationView.getBackground() instanceof AnimationDrawable ) {
            AnimationDrawable animation = (AnimationDrawable) animationView.getBackground();
            animation.start();
        }
    }

    private void stop() {
        if (animationView.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) animationView.getBackground();
            animation.stop();
            // After stopping, the background is swapped to the direction's _3 resource, so a later
            // play() needs initPlayAnim or a rebind to restore the animation list.
            endPlayAnim();
        }
    }
    
    
    private void initPlayAnim() {
        if (isReceivedMessage()) {
            animationView.setBackgroundResource(R.drawable.im_audio_animation_list_left); // 播放动画
        } else {
            animationView.setBackgroundResource(R.drawable.im_audio_animation_list_right); // 播放动画
        }
    }
    
    private void endPlayAnim() {
        if (isReceivedMessage()) {
            animationView.setBackgroundResource(R.drawable.im_audio_animation_list_left_3); // 播放动画
        } else {
            animationView.setBackgroundResource(R.drawable.im_audio_animation_list_right_3); // 播放动画
        }
    }
    
    /**
     * Returns false for an empty uuid. It expects the label tag set in controlPlaying, since
     * toString is called on it directly.
     */
    private boolean isTheSame(String messageUuid) {
        String durationLabelTag = durationLabel.getTag().toString();
        return !TextUtils.isEmpty(messageUuid) && messageUuid.equals(durationLabelTag);
    }

	@Override
	protected int getContentResId() {
		return R.layout.im_message_item_audio;
	}

}
