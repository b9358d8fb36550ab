/*
 * Shows the image of a SocialNetworkVO's first attachment in iv_card through AbImageDisplay, once
 * createView or setRootView has found the view. initViewData hides the whole root view when there
 * is no VO, when AbPreconditions.checkNotEmptyList rejects the attachment list, or when the first
 * attachment has no image URI.
 */
package com.alvevan.loop.widget.ownview.contacts.customer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.common.support.utils.AbImageDisplay;
import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.SocialNetworkVO;
import com.alvevan.loop.bean.post.UploadAttachmentVO;

/**
 * Section of the customer detail with the customer's ID photo (the first uploaded attachment).
 * Without an attachment the section is hidden.
 */
public class CustomerDetailPhotoLayout extends BaseHolderView {
    private ImageView iv_card;

    @Override
    public View createView(Context context) {
        View rootView = View.inflate(context, R.layout.view_customer_detail_photo, null);
        setRootView(rootView);
        return rootView;
    }

    @Override
    public void setRootView(View rootView) {
        super.setRootView(rootView);
        iv_card = AbViewUtil.findView(rootView, R.id.iv_card);
    }

    public void initViewData(SocialNetworkVO socialNetworkVO) {
        if (socialNetworkVO == null || !AbPreconditions.checkNotEmptyList(socialNetworkVO.getUploadAttachmentVOList())) {
            rootView.setVisibility(View.GONE);
            return;
        }
        // Only the first attachment is shown; later ones are ignored.
        UploadAttachmentVO attachment = socialNetworkVO.getUploadAttachmentVOList().get(0);
        // A null first entry counts the same as an empty URI.
        String url = attachment == null ? null : attachment.getImageUri();
        if (TextUtils.isEmpty(url)) {
            rootView.setVisibility(View.GONE);
            return;
        }
        // Set visible explicitly, so a view hidden for earlier data shows again.
        rootView.setVisibility(View.VISIBLE);
        AbImageDisplay.display(iv_card, url);
    }
}
