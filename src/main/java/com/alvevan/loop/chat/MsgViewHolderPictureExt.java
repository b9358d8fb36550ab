/*
 * Displays an image message as a thumbnail and opens a full-size viewer on click. Binding hides
 * the progress, cover and alert views. It then shows a default drawable when the attachment has no
 * URL, or has Glide load the URL scaled to fit within a square of getImageMaxEdge pixels, with the
 * same drawable as placeholder and error image. The bubble mask comes from the direction-specific
 * custom background.
 */
package com.alvevan.loop.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.kakao.club.activity.ActivityBigPic;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.alvevan.loop.R;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.session.viewholder.MsgViewHolderThumbBase;

import java.util.ArrayList;

public class MsgViewHolderPictureExt extends MsgViewHolderThumbBase {

	public MsgViewHolderPictureExt(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}

	@Override
	protected void onItemClick() {
		// Launches ActivityBigPic with a one-item URL list and index 0, so the viewer opens on
		// this image.
		ImageAttachment imageAttachment = (ImageAttachment) nativeMessage.getAttachment();
		Intent intent=new Intent(context, ActivityBigPic.class);
		ArrayList<String> imgsUrl=new ArrayList<String>();
		imgsUrl.add(imageAttachment.getUrl());
		intent.putExtra("isAvatar", true);
		intent.putStringArrayListExtra("imgsUrl", imgsUrl);
		intent.putExtra("whichPhoto", 0);
		context.startActivity(intent);
	}
	
	@Override
	protected void bindContentView() {
	    ImageAttachment image = (ImageAttachment) nativeMessage.getAttachment();
	    alertButton.setVisibility(View.GONE);
	    progressCover.setVisibility(View.GONE);
	    progressBar.setVisibility(View.GONE);
	    progressLabel.setVisibility(View.GONE);
	    
	    // Used only as the placeholder in the no-URL branch.
	    int placeholderId = maskBg();
	    
	    if (TextUtils.isEmpty(image.getUrl())) { // 没有Url图片
	        thumbnail.loadAsResource(R.drawable.im_image_default, placeholderId);
	    } else { // 有Url图片
	    	Glide.with(thumbnail.getContext().getApplicationContext())
	    	.load(image.getUrl())
	    	.fitCenter()
	    	.placeholder( R.drawable.im_image_default )
	    	.error( R.drawable.im_image_default )
	    	.override(getImageMaxEdge(), getImageMaxEdge())
	    	.into(thumbnail);
	    }
	}

	@Override
	protected int getContentResId() {
		return R.layout.im_message_item_picture;
	}


	@Override
	protected int leftBackground() {
		return 0;
	}

	@Override
	protected int rightBackground() {
		return 0;
	}

	@Override
	protected String thumbFromSourceFile(String path) {
		// Returns the path unchanged, so the source file itself serves as its thumbnail.
		return path;
	}

    @Override
	protected int maskBg() {
		return isReceivedMessage() ? customLeftBackground() : customRightBackground();
	}
}
