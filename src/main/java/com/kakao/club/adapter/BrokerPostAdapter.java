/*
 * Binds a list of post records into one of two card layouts: a general card and a house/customer
 * card, chosen by post type. getItemViewType classifies a forwarded post by its original's type
 * and any other post by its own type. getExView then sends each row to bindCommonCardView or
 * bindHouseCardView. Both binders reuse recycled views through a holder kept in the view tag, so
 * many branches set visibility, padding and listeners explicitly on both sides. Clicks go through
 * LvButtonListener, which captures the row's position and record at bind time and either starts
 * another screen or forwards to the adapter's onClickCallBack.
 */
package com.kakao.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActClubPlayer;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.club.activity.ActivityBrokerPost;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.club.activity.ActivityTopicDetail;
import com.kakao.club.util.BaseNumberUtils;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.util.TimeUtils;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.ForwardedPostInfoVO;
import com.kakao.club.vo.PostHouseVO;
import com.kakao.club.vo.PostSocialNetworkVO;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 1、帖子块
 * 2、房源/客源块
 */
public class BrokerPostAdapter extends AbstractAdapter<PostRecordVO> {
    /**
     * The Handler given to the constructor; the same object is also passed to AbstractAdapter.
     */
    Handler handler;
    /**
     * When true, rows show the delete/resend button wired to the click listener, and type 310
     * posts use the own-topic layout instead of the common body. When false, the delete button is
     * hidden and type 310 text is rendered with topic links.
     */
    boolean isMine;

    /**
     * Click handler for card views. A new instance is made on every bind, so a recycled view acts
     * on the record and position it currently shows, not the one it held before.
     */
    class LvButtonListener implements View.OnClickListener {
        private PostRecordVO data;
        private int position;

        LvButtonListener(int positon, PostRecordVO data) {
            this.position = positon;
            this.data = data;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // The view id alone selects the action below, so one listener class serves the
            // clickable views of both layouts.
            int i = view.getId();
            // 发送中的帖子不响应点击
            if (data.sendingPostInfo != null
                    && data.sendingPostInfo.sendState == 1) {
                return;
            }
            // Opens ActivityBrokerPost with the signed-in broker's id from AbUserCenter and an
            // empty name; it does not use the post's author.
            if (i == R.id.ivHead
                    ) {
                Intent goIntent = new Intent(context, ActivityBrokerPost.class);
                goIntent.putExtra("brokerId", AbUserCenter.getBrokerID());
                goIntent.putExtra("brokerName","");
                context.startActivity(goIntent);

            } else if (i == R.id.lvMain
                    || i == R.id.tvRemark
                    || i == R.id.tvTitleOrigTopic
                    || i == R.id.tvTitleOrigTopicNo
                    ) {
                // Type 310 records open ActivityTopicDetail with the title, and with postGid as
                // talkType, through the ActivityManagerUtils helper with request code 1. All other
                // types open ActivityPostDetail.
                if (data.postType == 310) {
                    Intent goIntent2 = new Intent(context, ActivityTopicDetail.class);
                    goIntent2.putExtra("isTopic", true);
                    goIntent2.putExtra("title", data.title);
                    goIntent2.putExtra("talkType", data.postGid);
                    ActivityManagerUtils.getManager().goFoResult(
                            (Activity) context, goIntent2, 1);
                } else {
                    // Passes the row position along with the post id, so the detail screen
                    // receives which row was opened; request code 1 matches the topic branch.
                    Intent intent = new Intent(context,
                            ActivityPostDetail.class);
                    intent.putExtra("id", data.postGid);
                    intent.putExtra("position", position);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            } else if (i == R.id.rvOrigTopic
                    || i == R.id.tvRemarkOrigTopic
                    ) {
                // Taps on the forwarded block open the original post by its own postGid. Position
                // -1 marks that the opened post is not tied to this row's index.
                Intent intent = new Intent(context,
                        ActivityPostDetail.class);
                intent.putExtra("id", data.forwardedPostInfo.postGid);
                intent.putExtra("position", -1);
                ((Activity) context).startActivityForResult(intent, 1);
            } else if (i == R.id.ivPhotoOrigTopic) {
                // Collects each full-size imageUrl of the forwarded post in list order, then opens
                // the big-picture screen at index 0 with the forwarded post's id.
                Intent intent = new Intent(context, ActivityBigPic.class);
                ArrayList<String> strings = new ArrayList<String>();

                for (int i1 = 0; i1 < data.forwardedPostInfo.imageList.size(); i1++) {
                    strings.add(data.forwardedPostInfo.imageList.get(i1).imageUrl);
                }
                intent.putStringArrayListExtra("imgsUrl", strings);
                intent.putExtra("whichPhoto", 0);
                intent.putExtra("postId", data.forwardedPostInfo.postGid);
                ActivityManagerUtils.getManager().goTo((Activity) context,intent);

            } else if (i == R.id.lvTopicNo) {
                // Tapping the deleted-original placeholder only shows a toast and opens nothing.
                ToastUtils.showMessage(context, "原贴已删除");
            } else if (i == R.id.ivPhotoFirst
                    ||i==R.id.tvDelete
                    ) {

                // The photo and delete buttons are left to the adapter's owner. onClickCallBack,
                // when set, receives the row position and the clicked view id, so it can tell the
                // two apart. With no callback set, the click does nothing.
                if (onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(position, i);
                }
            } else if (i == R.id.include_video_card) {
                // Plays the post's video in ActClubPlayer with its video and preview URLs. This
                // listener is attached only when videoVO passed the check in bindCommonCardView.
                Intent intent = new Intent(context, ActClubPlayer.class);
                intent.putExtra("videopath", data.videoVO.getVideoUrl());
                intent.putExtra("previewUrl", data.videoVO.getPreviewUrl());
                context.startActivity(intent);
            }
        }
    }

    /**
     * h goes to AbstractAdapter and is also kept here; isMine is stored for the binders to read on
     * every row.
     */
    public BrokerPostAdapter(Context c, Handler h, boolean isMine) {
        super(c, h);
        this.handler = h;
        this.isMine = isMine;
    }

    /**
     * Must equal the number of distinct values getItemViewType returns (0 and 1). The list keeps
     * one recycle pool per type, so each binder only receives a convertView inflated from its own
     * layout.
     */
    @Override
    public int getViewTypeCount() {
        // 普通帖子卡片与房源/客源卡片两种
        return 2;
    }

    /**
     * Returns 1 for the house/customer card and 0 otherwise. For example, a type 310 post that
     * forwards a type 113 record gets 1, an unforwarded type 113 post also gets 1, and an
     * unforwarded type 320 post gets 0.
     */
    @Override
    public int getItemViewType(int position) {
        int itemViewType = 0;
        PostRecordVO post = getItem(position);
        ForwardedPostInfoVO forwardedPostInfo = post.forwardedPostInfo;
        if (forwardedPostInfo != null) {
            if (post.forwardedPostInfo.postType == 112
                    || post.forwardedPostInfo.postType == 113) {
                itemViewType = 1;

            }
        } else {
            if (post.postType == 112
                    || post.postType == 113) {
                itemViewType = 1;
            }
        }
        return itemViewType;
    }


    @Override
    protected View getExView(int position, View convertView,
                             ViewGroup parent) {

        // Dispatches on the same view type the list used to pick convertView, so the tag cast in
        // each binder matches the holder class that layout was given.
        switch (getItemViewType(position)) {
            case 0:
                convertView = bindCommonCardView(position, convertView, parent);
                break;
            case 1:
                convertView = bindHouseCardView(position, convertView, parent);
                break;
        }
        return convertView;
    }

    /**
     * Fills the house/customer card in this order: date header, delete button, the poster's own
     * text, the house or customer details of the forwarded original or of the post itself, and
     * finally the send-state label.
     */
    private View bindHouseCardView(int position, View convertView, ViewGroup parent) {
        View inflate = convertView;
        if (inflate == null) {
            inflate = LayoutInflater.from(context).inflate(
                    R.layout.item_index_body_card_mine_house, parent, false);
        }
        // The holder is created once per inflated view and stored in its tag, so recycled views
        // reuse it and skip the findViewById lookups.
        ViewHolderHouse viewHolder = (ViewHolderHouse) inflate.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolderHouse(inflate);
            inflate.setTag(viewHolder);
        }
        PostRecordVO post = getItem(position);
        //展示日期规则
        if (position > 0) {
            // A date header shows on the first row and on any row whose createTime falls on a
            // different day from the row above. For example, if row 3 is from an earlier day and
            // rows 4 and 5 share a day, only row 4 shows the header.
            PostRecordVO model = getItem(position - 1);
            if (TimeUtils.sameDay(model.createTime, post.createTime)) {
                viewHolder.tvDate.setVisibility(View.GONE);
            } else {
                viewHolder.tvDate.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.tvDate.setVisibility(View.VISIBLE);
        }
        // Only the owner's list shows the delete button, and only then is its listener set; a GONE
        // view cannot be tapped.
        if (isMine) {
            viewHolder.tvDelete.setVisibility(View.VISIBLE);
            viewHolder.tvDelete
                    .setOnClickListener(new LvButtonListener(position,
                            post));
        } else {
            viewHolder.tvDelete
                    .setVisibility(View.GONE);
        }
        // Time and date texts are filled through PublicUtils only when StringUtil.isNull reports
        // createTime as present.
        if (!StringUtil.isNull(post.createTime)) {
            PublicUtils.setTimeTopicMyDate(viewHolder.tvTime, viewHolder.tvDate, post.createTime);
        }
        // The poster's own title goes through FaceConversionUtil.getPostTopicText with the post's
        // postTopicId and an empty mention list. The view is hidden when the title is null or
        // empty.
        String title = post.title;
        if (!StringUtil.isNullOrEmpty(title)) {
            ArrayList<BrokerIdAndNameVO> brokerIdAndNameVOs = new ArrayList<>();
            BrokerIdAndNameVO brokerIdAndNameVO = new BrokerIdAndNameVO();
            brokerIdAndNameVO.brokerId = AbUserCenter.getBrokerID();
            brokerIdAndNameVO.brokerName ="";


            viewHolder.tvCommentMine.setVisibility(View.VISIBLE);

            viewHolder.tvCommentMine.setText(FaceConversionUtil.getPostTopicText(context,
                    title,
                    post.postTopicId,
                    "",
                    "",
                    brokerIdAndNameVOs));
        } else {
            viewHolder.tvCommentMine.setVisibility(View.GONE);
        }

        // LinkMovementMethod lets the clickable spans in the converted text respond to taps.
        viewHolder.tvCommentMine.setMovementMethod(LinkMovementMethod.getInstance());

        // A forwarded post shows the original's house or customer details, framed by padding and
        // the original's text. An own post shows its own details with no frame.
        if (post.forwardedPostInfo != null) {
            initHouseView(viewHolder, post.forwardedPostInfo);
        } else {
            initHouseView(viewHolder, post);
        }

        // sendState 2 labels the button for resending, any other non-zero state labels it as
        // sending, and no send info or state 0 labels it as delete. bindCommonCardView ends with
        // the same rule.
        if (getItem(position).sendingPostInfo != null
                && getItem(position).sendingPostInfo.sendState != 0) {
            if (getItem(position).sendingPostInfo.sendState == 2) {
                viewHolder.tvDelete.setText(context.getString(R.string.resend_post));
            } else {
                viewHolder.tvDelete.setText(context.getString(R.string.post_sending));
            }
        } else {
            viewHolder.tvDelete.setText(context.getString(R.string.btn_delete));
        }
        // The whole card opens details through LvButtonListener: ActivityTopicDetail for type 310,
        // otherwise ActivityPostDetail.
        viewHolder.lvMain.setOnClickListener(new LvButtonListener(position, post));
        return inflate;
    }

    /**
     * Own-post variant: type 113 fills the customer fields, and any other type fills the house
     * fields.
     */
    private void initHouseView(ViewHolderHouse viewHolder, PostRecordVO post) {
        if (post.postType == 113) {
            initCustomerType(viewHolder, post.customer);
        } else {
            initHouseType(viewHolder, post.house);
        }
        // Clears the padding, original text and right-panel background that the forwarded variant
        // may have set on a recycled view.
        viewHolder.rlHouseCard.setPadding(0, 0, 0, 0);
        viewHolder.tvOrigContent.setVisibility(View.GONE);
        viewHolder.ll_house_right.setBackgroundColor(context.getResources().getColor(R.color.transparent));
    }

    /**
     * Forwarded variant: frames the card with 5 dp of padding. When the original has both a title
     * and an owner, it also shows them as a mention line on a white right-hand panel.
     */
    private void initHouseView(ViewHolderHouse viewHolder, ForwardedPostInfoVO forwardedPostInfo) {

        if (forwardedPostInfo.postType == 113) {
            initCustomerType(viewHolder, forwardedPostInfo.customer);
        } else {
            initHouseType(viewHolder, forwardedPostInfo.house);
        }
        int padding = ScreenUtil.dip2px( 5);

        viewHolder.rlHouseCard.setPadding(padding, padding, padding, padding);

        String title = forwardedPostInfo.title;
        if (!StringUtil.isNullOrEmpty(title) && forwardedPostInfo.ownerInfo != null) {
            // Builds the mention text plus a one-entry list so getPostText can link the owner's
            // name. For a show name of Agent and the title Two rooms, the text is @Agent:Two
            // rooms.
            String msg = "@" + forwardedPostInfo.ownerInfo.getShowName() + ":" + title;
            List<BrokerIdAndNameVO> brokerIdAndNameVOs = new ArrayList<>();
            BrokerIdAndNameVO brokerIdAndNameVO = new BrokerIdAndNameVO();
            brokerIdAndNameVO.brokerId = forwardedPostInfo.ownerInfo.brokerId;
            brokerIdAndNameVO.brokerName = forwardedPostInfo.ownerInfo.getShowName();
            brokerIdAndNameVOs.add(brokerIdAndNameVO);

            viewHolder.tvOrigContent.setVisibility(View.VISIBLE);
            viewHolder.tvOrigContent.setTextSize(14);
            viewHolder.tvOrigContent.setText(FaceConversionUtil.getPostText(context, msg, brokerIdAndNameVOs));
            viewHolder.tvOrigContent.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolder.ll_house_right.setBackgroundColor(context.getResources().getColor(R.color.bg_white));

        } else {
            // Without a title or owner, the original's text is hidden and the right panel is made
            // transparent again.
            viewHolder.tvOrigContent.setVisibility(View.GONE);
            viewHolder.ll_house_right.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
    }


    /**
     * Type 0 is shown as for sale, with the sale colour and sale price format; any other type is
     * shown as for rent. Amount and area pass through bigDecimalZero with 0 before formatting. A
     * null house returns before any view is touched.
     */
    private void initHouseType(ViewHolderHouse viewHolder, PostHouseVO postHouseVO) {
        if (postHouseVO == null) {
            return;
        }

        if (postHouseVO.type == 0) {
            viewHolder.tv_type.setText(context.getString(R.string.club_home_sale));
            viewHolder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_salehouse_cl));
            viewHolder.tv_rentAmount.setText(context.getString(R.string.sale_house_price, BaseNumberUtils.bigDecimalZero(postHouseVO.amount, 0).toString()));
        } else {
            viewHolder.tv_type.setText(context.getString(R.string.club_home_lend));
            viewHolder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_renthouse_cl));
            viewHolder.tv_rentAmount.setText(context.getString(R.string.rent_house_price, BaseNumberUtils.bigDecimalZero(postHouseVO.amount, 0).toString()));
        }

        viewHolder.tv_villageName.setText(postHouseVO.villageName);
        viewHolder.tv_rentArea.setText(context.getString(R.string.house_area, BaseNumberUtils.bigDecimalZero(postHouseVO.area, 0).toString()));
        viewHolder.tv_STCWY.setText(postHouseVO.stcwy);
    }


    /**
     * Type 0 shows a buy demand priced with the house_detail_unit_wan string; any other type shows
     * a rent demand with house_detail_unit_yuan_month. Each range comes from endRangeViewAction
     * with the start and end quotes and the unit.
     */
    private void initCustomerType(ViewHolderHouse viewHolder, PostSocialNetworkVO postSocialNetworkVO) {
        if (postSocialNetworkVO == null) {
            return;
        }
        if (postSocialNetworkVO.type == 0) {
            viewHolder.tv_type.setText(context.getString(R.string.club_home_buy));
            viewHolder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_buy_cl));
            viewHolder.tv_rentAmount.setText(context.getString(R.string.price, BaseNumberUtils.endRangeViewAction(context, postSocialNetworkVO.startQuote, postSocialNetworkVO.endQuote, context.getString(R.string.house_detail_unit_wan))));
            viewHolder.tv_villageName.setText(context.getString(R.string.buy_demand, postSocialNetworkVO.villageName));
        } else {
            viewHolder.tv_type.setText(context.getString(R.string.club_home_apply));
            viewHolder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_rent_cl));
            viewHolder.tv_rentAmount.setText(context.getString(R.string.rent, BaseNumberUtils.endRangeViewAction(context, postSocialNetworkVO.startQuote, postSocialNetworkVO.endQuote, context.getString(R.string.house_detail_unit_yuan_month))));
            viewHolder.tv_villageName.setText(context.getString(R.string.rent_demand, postSocialNetworkVO.villageName));
        }

        // The area range uses club_cell_area as its unit for both customer types.
        viewHolder.tv_rentArea.setText(context.getString(R.string.area, BaseNumberUtils.endRangeViewAction(context, postSocialNetworkVO.startArea, postSocialNetworkVO.endArea, context.getString(R.string.club_cell_area))));
        viewHolder.tv_STCWY.setText(postSocialNetworkVO.stcwy);
    }


    /**
     * Fills the general card in this order: image block, date, delete button, one of three bodies
     * (forwarded original, deleted original, own post), title visibility, video, remark text by
     * post type, then the send-state label. Later steps may hide views that earlier steps showed,
     * as the own-topic branch does with rvMine.
     */
    private View bindCommonCardView(int position, View convertView, ViewGroup parent) {
        View inflate = convertView;
        if (inflate == null) {
            inflate = LayoutInflater.from(context).inflate(
                    R.layout.item_index_body_card_mine, parent, false);
        }
        ViewHolder viewHolder = (ViewHolder) inflate.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder(inflate);
            inflate.setTag(viewHolder);
        }
        PostRecordVO post = getItem(position);
        int size;
        // A null image list counts as zero images.
        if (post.imageList == null) {
            size = 0;
        } else {
            size = post.imageList
                    .size();
        }
        PublicUtils.setTimeTopicMyDate(viewHolder.tvTime, viewHolder.tvDate, post.createTime);
        // With no images, the remark gets a bg_white3 background and 5 dp padding. With images,
        // the first thumbnail fills ivPhotoFirst and the count reads, for example, 3图 for three
        // images.
        if (size == 0) {
            // 隐藏图片
            viewHolder.rvPhoto.setVisibility(View.GONE);
            viewHolder.tvPhotoNum.setVisibility(View.GONE);
            viewHolder.tvRemark.setBackgroundColor(context.getResources().getColor(R.color.bg_white3));
            int padding = ScreenUtil.dip2px( 5);
            viewHolder.tvRemark.setPadding(padding, padding, padding, padding);

        } else {
            // Background and padding are reset here because a recycled view may still carry the
            // no-image styling.
            viewHolder.tvRemark.setBackgroundResource(0);
            viewHolder.tvRemark.setPadding(0, 0, 0, 0);
            viewHolder.rvPhoto.setVisibility(View.VISIBLE);
            viewHolder.tvPhotoNum.setVisibility(View.VISIBLE);
            viewHolder.tvPhotoNum.setText(size + "图");
            ImageLoaderUtils.loadImageDefault(
                    post.imageList.get(0).thumbImageUrl,
                    viewHolder.ivPhotoFirst, R.drawable.de_pic);
        }
        if (size == 1) {
            // 单张图片时隐藏图数量
            viewHolder.tvPhotoNum.setVisibility(View.GONE);
        }

        // 展示日期规则
        if (position > 0) {
            // Same day-header rule as the house card, applied after setTimeTopicMyDate has written
            // the time.
            PostRecordVO model = getItem(position - 1);
            if (TimeUtils.sameDay(model.createTime, post.createTime)) {
                viewHolder.tvDate.setVisibility(View.GONE);
            } else {
                viewHolder.tvDate.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.tvDate.setVisibility(View.VISIBLE);
        }
        if (isMine) {
            viewHolder.tvDelete.setVisibility(View.VISIBLE);
            viewHolder.tvDelete
                    .setOnClickListener(new LvButtonListener(position,
                            post));

        } else {
            viewHolder.tvDelete
                    .setVisibility(View.GONE);
        }

        // The first photo's listener is set even when the photo block is hidden; taps reach
        // onClickCallBack with the ivPhotoFirst id.
        viewHolder.ivPhotoFirst.setOnClickListener(new LvButtonListener(
                position, post));
        // Defaults for a recycled view: the own-topic layout and video card hidden and the common
        // bottom bar shown. Later branches change these for video posts and for type 310 in the
        // owner's list.
        viewHolder.rlMyTopic.setVisibility(View.GONE);
        viewHolder.include_video_card.setVisibility(View.GONE);
        viewHolder.llCommonBottom.setVisibility(View.VISIBLE);

        // A forwarded post whose original still exists shows that original in a block below the
        // poster's own text, with rvMine hidden.
        if (post.forwardedPostInfo != null
                && !post.forwardedPostInfo.isDeleted) {
            // 转发的类型
            viewHolder.tvTitleOrigTopic
                    .setText(post.title);
            // Setting the title and reading it back turns a null title into an empty string before
            // getPostText adds mention links from atBrokerList.
            viewHolder.tvTitleOrigTopic
                    .setText(FaceConversionUtil.getPostText(
                            context,
                            viewHolder.tvTitleOrigTopic
                                    .getText().toString(),
                            post.atBrokerList));

            viewHolder.tvTitleOrigTopic
                    .setMovementMethod(LinkMovementMethod.getInstance());

            viewHolder.lvTopicNo.setVisibility(View.GONE);
            viewHolder.rvOrigTopic.setVisibility(View.VISIBLE);
            viewHolder.rvMine.setVisibility(View.GONE);
            viewHolder.tvTitleOrigTopic
                    .setOnClickListener(new LvButtonListener(position,
                            post));
            // The original's owner name plus two spaces prefixes its title. The converter receives
            // that prefix and the owner's brokerId, and a type 310 original also passes its
            // postTopicId for topic links.
            final ForwardedPostInfoVO forwardedPostInfo = post.forwardedPostInfo;
            viewHolder.rvOrigTopic.setVisibility(View.VISIBLE);
            viewHolder.tvRemarkOrigTopic
                    .setText(forwardedPostInfo.ownerInfo
                            .getShowName()
                            + "  " + forwardedPostInfo.title);

            viewHolder.tvRemarkOrigTopic.setMovementMethod(LinkMovementMethod.getInstance());
            if (forwardedPostInfo.postType == 310) {

                SpannableString addressSpan = FaceConversionUtil.getPostTopicText(
                        context,
                        viewHolder.tvRemarkOrigTopic
                                .getText().toString(),
                        forwardedPostInfo.postTopicId,
                        forwardedPostInfo.ownerInfo
                                .getShowName()
                                + "  ", forwardedPostInfo.ownerInfo.brokerId,
                        forwardedPostInfo.atBrokerList);
                viewHolder.tvRemarkOrigTopic.setText(addressSpan);
            } else {
                viewHolder.tvRemarkOrigTopic
                        .setText(FaceConversionUtil
                                .getForwardText(
                                        context,
                                        viewHolder.tvRemarkOrigTopic
                                                .getText()
                                                .toString(),
                                        forwardedPostInfo.ownerInfo
                                                .getShowName()
                                                + "  ", forwardedPostInfo.ownerInfo.brokerId,
                                        forwardedPostInfo.atBrokerList));
            }

            // Image priority for the forwarded block: the original's first thumbnail, else the
            // owner's head image, else the default avatar. The first two load through Glide on the
            // library context, with matching placeholder and error images.
            if (StringUtil.isListNoNull(forwardedPostInfo.imageList)) {
                Glide.with(BaseLibConfig
                        .getContext())
                        .load(forwardedPostInfo.imageList.get(0).thumbImageUrl)
                        .fitCenter()
                        .error(R.drawable.de_pic)
                        .placeholder(
                                R.drawable.de_pic)
                        .into(viewHolder.ivPhotoOrigTopic);
            } else if (forwardedPostInfo.ownerInfo != null
                    && forwardedPostInfo.ownerInfo.headImageUrl != null) {
                Glide.with(BaseLibConfig
                        .getContext())
                        .load(forwardedPostInfo.ownerInfo.headImageUrl)
                        .fitCenter()
                        .error(R.drawable.avatar_default_big)
                        .placeholder(
                                R.drawable.avatar_default_big)
                        .into(viewHolder.ivPhotoOrigTopic);
            } else {
                viewHolder.ivPhotoOrigTopic
                        .setImageResource(R.drawable.avatar_default_big);
            }

            // Both the block and its text open the original post through the
            // rvOrigTopic/tvRemarkOrigTopic branch of the listener.
            viewHolder.rvOrigTopic
                    .setOnClickListener(new LvButtonListener(position,
                            post));


            viewHolder.tvRemarkOrigTopic
                    .setOnClickListener(new LvButtonListener(position,
                            post));

        } else {
            viewHolder.rvOrigTopic.setVisibility(View.GONE);
            // When the forwarded original was deleted, only the poster's text shows, beside the
            // placeholder whose tap shows a toast.
            if (post.forwardedPostInfo != null
                    && post.forwardedPostInfo.isDeleted) {

                // 转发的原贴已删除
                viewHolder.lvTopicNo.setVisibility(View.VISIBLE);
                viewHolder.rvMine.setVisibility(View.GONE);

                // 删除标志
                viewHolder.tvTitleOrigTopicNo
                        .setText(post.title);
                // Same null-to-empty round trip as the forwarded title, before mention links are
                // added.
                viewHolder.tvTitleOrigTopicNo
                        .setText(FaceConversionUtil.getPostText(context,
                                viewHolder.tvTitleOrigTopicNo
                                        .getText().toString(), post.atBrokerList));
                viewHolder.tvTitleOrigTopicNo
                        .setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.lvTopicNo
                        .setOnClickListener(new LvButtonListener(position,
                                post));
                viewHolder.tvTitleOrigTopicNo
                        .setOnClickListener(new LvButtonListener(position,
                                post));

            } else {
                // 非转发
                viewHolder.rvMine.setVisibility(View.VISIBLE);
                viewHolder.lvTopicNo.setVisibility(View.GONE);

            }
        }


        // tvRemark is hidden when StringUtil.isNull reports the title as null, but its text is
        // still set below.
        if (StringUtil.isNull(post.title)) {
            viewHolder.tvRemark.setVisibility(View.GONE);
        } else {
            viewHolder.tvRemark.setVisibility(View.VISIBLE);
        }

        // checkNotNullRetureBoolean gates the video card. When shown, its preview loads into
        // iv_club_card_video_over and a tap starts ActClubPlayer; when hidden, its listener is
        // cleared as well.
        if (AbPreconditions.checkNotNullRetureBoolean(post.videoVO)) {
            viewHolder.include_video_card.setVisibility(View.VISIBLE);
            viewHolder.include_video_card.setOnClickListener(new LvButtonListener(position, post));  // 播放
            Glide.with(BaseLibConfig.getContext())
                    .load(post.videoVO.getPreviewUrl())
                    .fitCenter()
                    .error(R.drawable.xg_default)
                    .placeholder(R.drawable.xg_default)
                    .into(viewHolder.iv_club_card_video_over);
        } else {
            viewHolder.include_video_card.setVisibility(View.GONE);
            viewHolder.include_video_card.setOnClickListener(null);
        }


        // The raw title is set first, then replaced by one of three converted forms read back from
        // the view.
        viewHolder.tvRemark.setText(post.title);

        // Type 320, and type 310 outside the owner's list, get topic links from postTopicId. Type
        // 310 in the owner's list switches to the own-topic layout. Every other type gets only
        // mention links from atBrokerList. For example, with isMine true a type 310 post takes the
        // second branch and a type 320 post the first.
        if (post.postType == 320 ||
                (post.postType == 310 && !isMine)
                ) {
            SpannableString addressSpan = FaceConversionUtil.getPostTopicText(
                    context,
                    viewHolder.tvRemark.getText().toString(),
                    post.postTopicId,
                    "",
                    "",
                    post.atBrokerList);
            viewHolder.tvRemark.setText(addressSpan);
        } else if (post.postType == 310 && isMine) {
            //自己才显示独立布局
            viewHolder.rvMine.setVisibility(View.GONE);
            // Hides the bottom bar the earlier defaults showed, so only rlMyTopic remains visible
            // in the body.
            viewHolder.llCommonBottom.setVisibility(View.GONE);
            viewHolder.rlMyTopic.setVisibility(View.VISIBLE);
            // When the image list is non-empty, the first full-size image URL, passed through
            // getNotNullString, becomes the topic image.
            String headImageUrl = "";
            if (StringUtil.isListNoNull(post.imageList)) {
                headImageUrl = StringUtil.getNotNullString(post.imageList.get(0).imageUrl);
            }
            Glide.with(BaseLibConfig
                    .getContext())
                    .load(headImageUrl)
                    .placeholder(R.drawable.xg_default)
                    .error(R.drawable.xg_default)
                    .fitCenter()
                    .into(viewHolder.ivTopicImage);
            // The title goes through the topic_name_format string. The content and a separate
            // topic time text are then filled, and the time helper also receives tvDate.
            viewHolder.tvTopicTitle.setText(context.getString(R.string.topic_name_format, post.title));
            viewHolder.tvTopicContent.setText(post.content);
            PublicUtils.setTimeTopicMyDate(viewHolder.tvTopicTime, viewHolder.tvDate, post.createTime);

            // The delete button is hidden in this layout even in the owner's list, though its
            // label is still set below.
            viewHolder.tvDelete.setVisibility(View.GONE);
        } else {
            viewHolder.tvRemark.setText(FaceConversionUtil.getPostText(
                    context,
                    viewHolder.tvRemark.getText()
                            .toString(), post.atBrokerList));
        }


        // Tapping the card body or the remark opens the post or topic detail, as chosen in
        // LvButtonListener.
        viewHolder.tvRemark.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder.lvMain.setOnClickListener(new LvButtonListener(position, post));
        viewHolder.tvRemark.setOnClickListener(new LvButtonListener(position, post));
        // Same send-state labels as the house card, applied after every branch above.
        if (getItem(position).sendingPostInfo != null
                && getItem(position).sendingPostInfo.sendState != 0) {
            if (getItem(position).sendingPostInfo.sendState == 2) {

                viewHolder.tvDelete.setText(context.getString(R.string.resend_post));
            } else {

                viewHolder.tvDelete.setText(context.getString(R.string.post_sending));
            }
        } else {
            viewHolder.tvDelete.setText(context.getString(R.string.btn_delete));
        }
        return inflate;
    }

    /**
     * Views of the house/customer card, filled from the view that bindHouseCardView inflates from
     * item_index_body_card_mine_house.
     */
    private static class ViewHolderHouse {
        TextView tvTime;
        TextView tvDate;
        TextView tvDelete;
        TextView tvCommentMine;
        TextView tvRelayComment;//转发说说，
        TextView tvOrigContent;
        TextView tv_villageName;
        TextView tv_type;
        TextView tv_rentAmount;
        TextView tv_rentArea;
        TextView tv_STCWY;
        LinearLayout lvMain;
        LinearLayout lvMainHouse;
        LinearLayout ll_house_right;
        RelativeLayout rlHouseCard;


        public ViewHolderHouse(View itemView) {
            this.lvMain = (LinearLayout) itemView.findViewById(R.id.lvMain);
            this.tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            this.tvDelete = (TextView) itemView.findViewById(R.id.tvDelete);
            this.tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            this.tvCommentMine = (TextView) itemView.findViewById(R.id.tvCommentMine);
            this.tvRelayComment = (TextView) itemView.findViewById(R.id.tvRelayComment);
            this.tvOrigContent = (TextView) itemView.findViewById(R.id.tvOrigContent);
            this.tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            this.tv_villageName = (TextView) itemView.findViewById(R.id.tv_villageName);
            this.tv_rentAmount = (TextView) itemView.findViewById(R.id.tv_rentAmount);
            this.tv_rentArea = (TextView) itemView.findViewById(R.id.tv_rentArea);
            this.tv_STCWY = (TextView) itemView.findViewById(R.id.tv_STCWY);
            this.lvMainHouse = (LinearLayout) itemView.findViewById(R.id.lvMainHouse);
            this.ll_house_right = (LinearLayout) itemView.findViewById(R.id.ll_house_right);
            this.rlHouseCard = (RelativeLayout) itemView.findViewById(R.id.rl_house);

        }
    }

    /**
     * 普通帖子卡片的控件
     */
    private static class ViewHolder {
        TextView tvDate;
        TextView tvDelete;
        TextView tvTime;
        TextView tvRemark;
        TextView tvPhotoNum;
        RelativeLayout rvPhoto;
        ImageView ivPhotoFirst;
        LinearLayout lvMain;
        RelativeLayout rvMine;
        LinearLayout llCommonBottom;
        // 转发的列表样式
        TextView tvTitleOrigTopic;// 转发标题
        RelativeLayout rvOrigTopic;// 转发列表大类
        ImageView ivPhotoOrigTopic;// 转发列表头像
        TextView tvRemarkOrigTopic;// 转发列表备注

        LinearLayout lvTopicNo;// 转发原贴已删除大类
        TextView tvTitleOrigTopicNo;// 转发原贴已删除标题
        View include_video_card;//视频
        ImageView iv_club_card_video_over;//视频
        //置顶（我的置顶）
        RelativeLayout rlMyTopic;
        ImageView ivTopicImage;
        TextView tvTopicTitle;
        TextView tvTopicContent;
        TextView tvTopicTime;

        /**
         * Lookups for the general card; several fields use snake-case layout ids, such as
         * ll_common_bottom and rl_my_topic, that differ from the field names.
         */
        public ViewHolder(View itemView) {
            this.tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            this.tvDelete = (TextView) itemView.findViewById(R.id.tvDelete);
            this.tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            this.tvRemark = (TextView) itemView.findViewById(R.id.tvRemark);
            this.tvPhotoNum = (TextView) itemView.findViewById(R.id.tvPhotoNum);
            this.rvPhoto = (RelativeLayout) itemView.findViewById(R.id.rvPhoto);
            this.ivPhotoFirst = (ImageView) itemView.findViewById(R.id.ivPhotoFirst);
            this.lvMain = (LinearLayout) itemView.findViewById(R.id.lvMain);
            this.rvMine = (RelativeLayout) itemView.findViewById(R.id.rvMine);

            this.tvTitleOrigTopic = (TextView) itemView
                    .findViewById(R.id.tvTitleOrigTopic);
            this.rvOrigTopic = (RelativeLayout) itemView
                    .findViewById(R.id.rvOrigTopic);
            this.ivPhotoOrigTopic = (ImageView) itemView
                    .findViewById(R.id.ivPhotoOrigTopic);
            this.tvRemarkOrigTopic = (TextView) itemView
                    .findViewById(R.id.tvRemarkOrigTopic);

            this.lvTopicNo = (LinearLayout) itemView.findViewById(R.id.lvTopicNo);
            this.tvTitleOrigTopicNo = (TextView) itemView
                    .findViewById(R.id.tvTitleOrigTopicNo);

            this.llCommonBottom = (LinearLayout) itemView
                    .findViewById(R.id.ll_common_bottom);
            this.include_video_card = itemView.findViewById(R.id.include_video_card);
            this.iv_club_card_video_over = (ImageView) itemView.findViewById(R.id.iv_club_card_video_over);

            this.rlMyTopic = (RelativeLayout) itemView.findViewById(R.id.rl_my_topic);
            this.ivTopicImage = (ImageView) itemView.findViewById(R.id.iv_topic_image);
            this.tvTopicTitle = (TextView) itemView.findViewById(R.id.tv_topic_title);
            this.tvTopicContent = (TextView) itemView.findViewById(R.id.tv_topic_content);
            this.tvTopicTime = (TextView) itemView.findViewById(R.id.tv_topic_time);
        }
    }
}
