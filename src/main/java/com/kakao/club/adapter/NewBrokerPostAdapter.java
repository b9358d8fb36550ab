/*
 * Binds a list of PostRecordVO items to a RecyclerView through two item delegates registered in
 * the constructor. One delegate draws ordinary posts; the other draws posts whose forwarded post
 * type, or own type when nothing is forwarded, is 112 or 113, using a separate house/customer card
 * layout. Both delegates run the same type test and return opposite answers, so each item is
 * matched by exactly one of them. While binding, each clickable view gets a fresh LvButtonListener
 * holding the item and its position. That listener opens a detail, topic, broker or picture
 * screen, or hands image and delete clicks to the optional OnClickCallBack.
 */
package com.kakao.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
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
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Delegates read items from the base adapter by position, and also read the item just above, so
 * the list order drives the date headers.
 */
public class NewBrokerPostAdapter extends MultiItemTypeRecyclerAdapter<PostRecordVO> {
    /**
     * True when the list shows the current user's own posts. Only then are delete buttons shown
     * and type-310 posts drawn as the topic card.
     */
    boolean isMine = false;

    /**
     * The context must be an Activity, because click handling casts mContext to Activity to start
     * screens. Registration order of the two delegates does not matter, since their type tests
     * never overlap.
     */
    public NewBrokerPostAdapter(Context context, boolean isMine) {
        super(context);
        this.isMine = isMine;
        // 普通帖子
        addItemViewDelegate(new ItemViewDelegate<PostRecordVO>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_index_body_card_mine;
            }

            @Override
            public boolean isForViewType(PostRecordVO item, int position) {
                // A forwarded post is classified by the forwarded post's type, not its own. The
                // item's own postType decides only when nothing is forwarded. Example: an item of
                // own type 310 that forwards a type-112 post goes to the second delegate.
                boolean isCustomer = false;
                if (item.forwardedPostInfo != null) {
                    if (item.forwardedPostInfo.postType == 112 ||
                            item.forwardedPostInfo.postType == 113) {
                        isCustomer = true;
                    } else {
                        isCustomer = false;
                    }
                } else if (item.postType == 112 ||
                        item.postType == 113) {
                    isCustomer = true;
                } else {
                    isCustomer = false;
                }

                // Negated so this delegate takes every item the second delegate rejects.
                return !isCustomer;
            }



            @Override
            public void convert(ViewRecycleHolder holder, PostRecordVO item, int position) {
                final LinearLayout lvMain = holder.getView(R.id.lvMain);

                LinearLayout llCommonBottom = holder.getView(R.id.ll_common_bottom);
                final TextView tvTime = holder.getView(R.id.tvTime);
                final TextView tvRemark = holder.getView(R.id.tvRemark);
                final ImageView ivPhotoFirst = holder.getView(R.id.ivPhotoFirst);
                //转发
                RelativeLayout rvOrigTopic = holder.getView(R.id.rvOrigTopic);
                ImageView ivPhotoOrigTopic = holder.getView(R.id.ivPhotoOrigTopic);
                TextView tvRemarkOrigTopic = holder.getView(R.id.tvRemarkOrigTopic);
                TextView tvTitleOrigTopic = holder.getView(R.id.tvTitleOrigTopic);
                //xg
                RelativeLayout rlMyTopic = holder.getView(R.id.rl_my_topic);
                ImageView ivTopicImage = holder.getView(R.id.iv_topic_image);
                TextView tvTopicTitle = holder.getView(R.id.tv_topic_title);
                TextView tvTopicContent = holder.getView(R.id.tv_topic_content);
                TextView tvTopicTime = holder.getView(R.id.tv_topic_time);

                final RelativeLayout rvMine = holder.getView(R.id.rvMine);
                final TextView tvDate = holder.getView(R.id.tvDate);
                final TextView tvPhotoNum = holder.getView(R.id.tvPhotoNum);
                final TextView tvDelete = holder.getView(R.id.tvDelete);
                final RelativeLayout rvPhoto = holder.getView(R.id.rvPhoto);
                final LinearLayout lvTopicNo = holder.getView(R.id.lvTopicNo);
                final TextView lvMainText = holder.getView(R.id.tvTitleOrigTopicNo);
                //对每一个pos进行点击事件 传入position 用于区分不同列表的item
                PostRecordVO postRecordVO = getItem(position);
                //图片数量
                int totalNum = (postRecordVO.imageList == null) ? 0 : postRecordVO.imageList.size();

                // Fills tvTime and tvDate from createTime; whether tvDate is visible is decided
                // separately below.
                PublicUtils.setTimeTopicMyDate(tvTime, tvDate, postRecordVO.createTime);

                //没图
                if (totalNum == 0) {
                    // Rows are recycled, so both branches set the visibility, background and
                    // padding that the other branch changes; skipping one would carry a previous
                    // item's look into this row. Without images the text sits in a tinted box with
                    // 5dp padding.
                    rvPhoto.setVisibility(View.GONE);
                    //文字主类型
                    tvPhotoNum.setVisibility(View.GONE);
                    tvRemark.setBackgroundColor(BaseLibConfig.getContext().getResources().getColor(R.color.bg_white3));
                    int p = ScreenUtil.dip2px(5);
                    tvRemark.setPadding(p, p, p, p);
                } else {
                    tvRemark.setBackgroundResource(0);
                    tvRemark.setPadding(0, 0, 0, 0);
                    rvPhoto.setVisibility(View.VISIBLE);
                    tvPhotoNum.setVisibility(View.VISIBLE);
                    // Example: a post with three images gets the badge text "3图", and its first
                    // thumbnail goes into ivPhotoFirst.
                    tvPhotoNum.setText(totalNum + "图");
                    ImageLoaderUtils.loadImageDefault(postRecordVO.imageList.get(0).thumbImageUrl, ivPhotoFirst, R.drawable.de_pic);
                }

                // The count badge is kept only for two or more images. A single image is shown
                // without a count, overriding the VISIBLE set just above.
                if (totalNum == 1) {
                    tvPhotoNum.setVisibility(View.GONE);
                }

                // The date header appears only when this post falls on a different day than the
                // post above it. Example: rows 4 and 5 created on the same day hide the header at
                // row 5, while row 0 always shows it.
                if (position > 0) {
                    PostRecordVO lastPost = getItem(position - 1);
                    if (TimeUtils.sameDay(lastPost.createTime, postRecordVO.createTime)) {
                        tvDate.setVisibility(View.GONE);
                    } else {
                        tvDate.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvDate.setVisibility(View.VISIBLE);
                }

                // Delete is offered only in the user's own list. Its clicks go to the listener,
                // which passes them on to onClickCallBack.
                if (isMine) {
                    tvDelete.setVisibility(View.VISIBLE);
                    tvDelete.setOnClickListener(new LvButtonListener(position, postRecordVO));
                } else {
                    tvDelete.setVisibility(View.GONE);
                }

                ivPhotoFirst.setOnClickListener(new LvButtonListener(position, postRecordVO));
                // Resets the topic card and the bottom bar, since a recycled row may come from a
                // type-310 item that hid or showed them.
                rlMyTopic.setVisibility(View.GONE);

                llCommonBottom.setVisibility(View.VISIBLE);

                // Three cases follow. A live forwarded post shows the forwarded card, a deleted
                // forwarded post shows the placeholder row lvTopicNo, and a post with nothing
                // forwarded shows rvMine.
                if (postRecordVO.forwardedPostInfo != null && !postRecordVO.forwardedPostInfo.isDeleted) {
                    // The plain title is set first and read back as a string, so
                    // FaceConversionUtil gets the text as TextView holds it (a null title becomes
                    // an empty string). The converted text with mentions then replaces it.
                    tvTitleOrigTopic.setText(postRecordVO.title);
                    tvTitleOrigTopic.setText(FaceConversionUtil.getPostText(mContext,
                            tvTitleOrigTopic.getText().toString(), postRecordVO.atBrokerList));
                    tvTitleOrigTopic.setMovementMethod(LinkMovementMethod.getInstance());
                    lvTopicNo.setVisibility(View.GONE);
                    rvOrigTopic.setVisibility(View.VISIBLE);
                    rvMine.setVisibility(View.GONE);
                    tvTitleOrigTopic.setOnClickListener(new LvButtonListener(position, postRecordVO));
                    ForwardedPostInfoVO forwardedPostInfo = postRecordVO.forwardedPostInfo;
                    rvOrigTopic.setVisibility(View.VISIBLE);
                    // The forwarded card text is the owner's display name, two spaces, then the
                    // forwarded title. The same name prefix is handed to the converters below so
                    // they can treat that part separately.
                    tvRemarkOrigTopic.setText(forwardedPostInfo.ownerInfo.getShowName() + "  " + forwardedPostInfo.title);
                    tvRemarkOrigTopic.setMovementMethod(LinkMovementMethod.getInstance());
                    // Forwarded posts of type 310 are converted with their topic id via
                    // getPostTopicText; every other type uses getForwardText.
                    if (forwardedPostInfo.postType == 310) {
                        tvRemarkOrigTopic.setText(FaceConversionUtil.getPostTopicText(mContext,
                                tvRemarkOrigTopic.getText().toString(),
                                forwardedPostInfo.postTopicId,
                                forwardedPostInfo.ownerInfo.getShowName() + "  ",
                                forwardedPostInfo.ownerInfo.brokerId,
                                forwardedPostInfo.atBrokerList));
                    } else {
                        tvRemarkOrigTopic.setText(FaceConversionUtil.getForwardText(mContext,
                                tvRemarkOrigTopic.getText().toString(),
                                forwardedPostInfo.ownerInfo.getShowName() + "  ",
                                forwardedPostInfo.ownerInfo.brokerId,
                                forwardedPostInfo.atBrokerList));
                    }

                    // The thumbnail is the forwarded post's first image, else the owner's head
                    // image, else the default avatar set directly.
                    if (StringUtil.isListNoNull(forwardedPostInfo.imageList)) {
                        Glide.with(BaseLibConfig.getContext()).load(forwardedPostInfo
                                .imageList.get(0).thumbImageUrl).fitCenter()
                                .error(R.drawable.de_pic)
                                .placeholder(R.drawable.de_pic)
                                .into(ivPhotoOrigTopic);
                    } else if (forwardedPostInfo.ownerInfo != null &&
                            forwardedPostInfo.ownerInfo.headImageUrl != null) {
                        Glide.with(BaseLibConfig.getContext())
                                .load(forwardedPostInfo.ownerInfo.headImageUrl).fitCenter()
                                .error(R.drawable.avatar_default_big)
                                .placeholder(R.drawable.avatar_default_big)
                                .into(ivPhotoOrigTopic);
                    } else {
                        ivPhotoOrigTopic.setImageResource(R.drawable.avatar_default_big);
                    }
                    rvOrigTopic.setOnClickListener(new LvButtonListener(position, postRecordVO));
                    tvRemarkOrigTopic.setOnClickListener(new LvButtonListener(position, postRecordVO));
                } else {
                    rvOrigTopic.setVisibility(View.GONE);
                    ForwardedPostInfoVO forwardedPostInfo = postRecordVO.forwardedPostInfo;
                    // When the forwarded post exists but is deleted, the item's own title goes
                    // into the placeholder row. Tapping that row shows a toast instead of opening
                    // the missing post.
                    if (forwardedPostInfo != null && forwardedPostInfo.isDeleted) {
                        lvTopicNo.setVisibility(View.VISIBLE);
                        rvMine.setVisibility(View.GONE);
                        lvMainText.setText(postRecordVO.title);
                        lvMainText.setText(FaceConversionUtil.getPostText(mContext,
                                lvMainText.getText().toString(), postRecordVO.atBrokerList));
                        lvMainText.setMovementMethod(LinkMovementMethod.getInstance());
                        lvTopicNo.setOnClickListener(new LvButtonListener(position, postRecordVO));
                        lvMainText.setOnClickListener(new LvButtonListener(position, postRecordVO));
                    } else {
                        rvMine.setVisibility(View.VISIBLE);
                        lvTopicNo.setVisibility(View.GONE);
                    }
                }

                // tvRemark is hidden for a null title but still gets the text below, so its
                // content stays in step with the item.
                if (StringUtil.isNull(postRecordVO.title)) {
                    tvRemark.setVisibility(View.GONE);
                } else {
                    tvRemark.setVisibility(View.VISIBLE);
                }
                tvRemark.setText(postRecordVO.title);

                // && binds tighter than ||, so this reads as: type 320 in any list, or type 310
                // when not in the user's own list.
                if (postRecordVO.postType == 320
                        || (postRecordVO.postType == 310)
                        && !isMine) {
                    tvRemark.setText(FaceConversionUtil.getPostTopicText(mContext,
                            tvRemark.getText().toString(),
                            postRecordVO.postTopicId,
                            "", "", postRecordVO.atBrokerList));
                } else if (postRecordVO.postType == 310 && isMine) {
                    // Type 310 in the user's own list swaps the normal body for the topic card.
                    // rvMine and the common bottom are hidden, the card shows the first image's
                    // full-size URL, the formatted title and the content, and no delete button is
                    // offered.
                    rvMine.setVisibility(View.GONE);
                    llCommonBottom.setVisibility(View.GONE);
                    rlMyTopic.setVisibility(View.VISIBLE);
                    String url = "";
                    if (StringUtil.isListNoNull(postRecordVO.imageList)) {
                        url = StringUtil.getNotNullString(postRecordVO.imageList.get(0).imageUrl);
                    }
                    Glide.with(BaseLibConfig.getContext())
                            .load(url)
                            .placeholder(R.drawable.xg_default)
                            .error(R.drawable.xg_default)
                            .fitCenter()
                            .into(ivTopicImage);

                    tvTopicTitle.setText(mContext.getString(R.string.topic_name_format, postRecordVO.title));
                    tvTopicContent.setText(postRecordVO.content);
                    // tvDate is passed again so its text matches the same createTime; its
                    // visibility was already decided above.
                    PublicUtils.setTimeTopicMyDate(tvTopicTime, tvDate, postRecordVO.createTime);
                    tvDelete.setVisibility(View.GONE);
                } else {
                    tvRemark.setText(FaceConversionUtil.getPostText(mContext,
                            tvRemark.getText().toString(), postRecordVO.atBrokerList));
                }

                // LinkMovementMethod is what makes the clickable spans produced by
                // FaceConversionUtil respond to taps.
                tvRemark.setMovementMethod(LinkMovementMethod.getInstance());
                lvMain.setOnClickListener(new LvButtonListener(position, postRecordVO));
                tvRemark.setOnClickListener(new LvButtonListener(position, postRecordVO));

                // 动态状态(0:发送成功,1:发送中,2:发送失败)
                if (getItem(position).sendingPostInfo != null && getItem(position).sendingPostInfo.sendState != 0) {
                    // State 2 offers resend, any other non-zero state shows the sending label, and
                    // a missing sendingPostInfo or state 0 shows delete. The label is set on every
                    // bind because rows are recycled.
                    if (getItem(position).sendingPostInfo.sendState == 2) {
                        tvDelete.setText(mContext.getString(R.string.resend_post));
                    } else {
                        tvDelete.setText(mContext.getString(R.string.post_sending));
                    }
                } else {
                    tvDelete.setText(mContext.getString(R.string.btn_delete));
                }
            }
        });

        // 房源/客源
        addItemViewDelegate(new ItemViewDelegate<PostRecordVO>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_index_body_card_mine_house;
            }

            @Override
            public boolean isForViewType(PostRecordVO item, int position) {
                // Same classification as the first delegate, returned without negation, so this
                // delegate takes exactly the items the first one rejects.
                boolean isCustomer = false;
                if (item.forwardedPostInfo != null) {
                    if (item.forwardedPostInfo.postType == 112
                            || item.forwardedPostInfo.postType == 113) {
                        isCustomer = true;
                    } else {
                        isCustomer = false;
                    }
                } else if (item.postType == 112
                        || item.postType == 113) {
                    isCustomer = true;
                } else {
                    isCustomer = false;
                }
                return isCustomer;
            }

            @Override
            public void convert(ViewRecycleHolder holder, PostRecordVO rule, int position) {
                // This card repeats the first delegate's date, delete and send-state handling, but
                // draws house or customer details instead of images.
                final LinearLayout lvMain = holder.getView(R.id.lvMain);
                final TextView tvDate = holder.getView(R.id.tvDate);
                final TextView tvDelete = holder.getView(R.id.tvDelete);
                final TextView tvTime = holder.getView(R.id.tvTime);
                final TextView tvCommentMine = holder.getView(R.id.tvCommentMine);
                //对每一个pos进行点击事件 传入position 用于区分不同列表的item
                PostRecordVO postRecordVO = getItem(position);

                if (position > 0) {
                    PostRecordVO lastPost = getItem(position - 1);
                    if (TimeUtils.sameDay(lastPost.createTime, postRecordVO.createTime)) {
                        tvDate.setVisibility(View.GONE);
                    } else {
                        tvDate.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvDate.setVisibility(View.VISIBLE);
                }

                if (isMine) {
                    tvDelete.setVisibility(View.VISIBLE);
                    tvDelete.setOnClickListener(new LvButtonListener(position, postRecordVO));
                } else {
                    tvDelete.setVisibility(View.GONE);
                }

                // Time fields are filled only when createTime is non-null according to
                // StringUtil.isNull; otherwise the recycled row keeps its previous time text.
                if (!StringUtil.isNull(postRecordVO.createTime)) {
                    PublicUtils.setTimeTopicMyDate(tvTime, tvDate, postRecordVO.createTime);
                }
                // The item's own title is the comment shown on the card. It is hidden when null or
                // empty, and otherwise rendered through getPostTopicText with the item's topic id.
                String comments = postRecordVO.title;
                if (!StringUtil.isNullOrEmpty(comments)) {
                    List<BrokerIdAndNameVO> BrokerIdAndNameTemp = new ArrayList<>();
                    BrokerIdAndNameVO brokerIdAndName = new BrokerIdAndNameVO();
                    brokerIdAndName.brokerId = AbUserCenter.getBrokerID();
                    brokerIdAndName.brokerName = "";

                    tvCommentMine.setVisibility(View.VISIBLE);
                    tvCommentMine.setText(FaceConversionUtil.getPostTopicText(mContext, comments,
                            postRecordVO.postTopicId, "", "", BrokerIdAndNameTemp));
                } else {
                    tvCommentMine.setVisibility(View.GONE);
                }
                tvCommentMine.setMovementMethod(LinkMovementMethod.getInstance());
                // For a forwarded item, the house/customer data and the quoted text come from the
                // forwarded post, so the forwarded overload of initHouseView is chosen.
                if (postRecordVO.forwardedPostInfo != null) {
                    initHouseView(holder, postRecordVO.forwardedPostInfo);
                } else {
                    initHouseView(holder, postRecordVO);
                }

                if (getItem(position).sendingPostInfo != null && getItem(position).sendingPostInfo.sendState != 0) {
                    if (getItem(position).sendingPostInfo.sendState == 2) {
                        tvDelete.setText(mContext.getString(R.string.resend_post));
                    } else {
                        tvDelete.setText(mContext.getString(R.string.post_sending));
                    }
                } else {
                    tvDelete.setText(mContext.getString(R.string.btn_delete));
                }
                // lvMain is the view wired to the open-post branch of onClick; delete clicks were
                // wired above when isMine is set.
                lvMain.setOnClickListener(new LvButtonListener(position, postRecordVO));
            }
        });
    }

    /**
     * 客源房源不同的处理
     */
    private void initHouseView(ViewRecycleHolder holder, PostRecordVO recordVO) {
        // Type 113 is drawn from the customer data; every other type is drawn from the house data.
        if (recordVO.postType == 113) {
            initCustomerType(holder, recordVO.customer);
        } else {
            initHouseType(holder, recordVO.house);
        }

        TextView tvCommentHouse = holder.getView(R.id.tvOrigContent);
        LinearLayout llHouseRight = holder.getView(R.id.ll_house_right);
        RelativeLayout rlHouse = holder.getView(R.id.rl_house);
        // The user's own card has no inner padding, no quoted text and a transparent right panel.
        // These are reset on each bind because the forwarded overload changes the same views.
        rlHouse.setPadding(0, 0, 0, 0);
        tvCommentHouse.setVisibility(View.GONE);
        llHouseRight.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
    }

    /**
     * 转发客源房源处理
     */
    private void initHouseView(ViewRecycleHolder holder, ForwardedPostInfoVO forwardedPostInfo) {
        if (forwardedPostInfo.postType == 113) {
            initCustomerType(holder, forwardedPostInfo.customer);
        } else {
            initHouseType(holder, forwardedPostInfo.house);
        }

        TextView tvCommentHouse = holder.getView(R.id.tvOrigContent);
        LinearLayout llHouseRight = holder.getView(R.id.ll_house_right);
        RelativeLayout rlHouse = holder.getView(R.id.rl_house);
        // The forwarded card gets 5dp padding on every side so it reads as a quoted block.
        int dip = ScreenUtil.dip2px(5);
        rlHouse.setPadding(dip, dip, dip, dip);
        String comments = forwardedPostInfo.title;
        // The quote is shown only when the forwarded title is non-empty and the owner is known.
        // Example: owner display name X and title Y give "@X:Y", with the owner listed as a
        // mention so the @X part can become a link. The right panel then turns white.
        if (!StringUtil.isNullOrEmpty(comments) && forwardedPostInfo.ownerInfo != null) {
            comments = "@" + forwardedPostInfo.ownerInfo.getShowName() + ":" + comments;
            List<BrokerIdAndNameVO> BrokerIdAndNameTemp = new ArrayList<>();
            BrokerIdAndNameVO brokerIdAndName = new BrokerIdAndNameVO();
            brokerIdAndName.brokerId = forwardedPostInfo.ownerInfo.brokerId;
            brokerIdAndName.brokerName = forwardedPostInfo.ownerInfo.getShowName();

            BrokerIdAndNameTemp.add(brokerIdAndName);
            tvCommentHouse.setVisibility(View.VISIBLE);
            tvCommentHouse.setTextSize(14);
            tvCommentHouse.setText(FaceConversionUtil.getPostText(mContext, comments, BrokerIdAndNameTemp));
            tvCommentHouse.setMovementMethod(LinkMovementMethod.getInstance());
            llHouseRight.setBackgroundColor(mContext.getResources().getColor(R.color.bg_white));
        } else {
            // With no quote, the panel goes back to transparent so a recycled row does not keep a
            // white background.
            tvCommentHouse.setVisibility(View.GONE);
            llHouseRight.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
    }

    private void initHouseType(ViewRecycleHolder holder, PostHouseVO houseVo) {
        // A null house returns before touching any view, so the row keeps whatever a previous item
        // showed in these fields.
        if (houseVo == null) return;
        TextView tvType = holder.getView(R.id.tv_type);
        TextView tvVillageName = holder.getView(R.id.tv_villageName);
        TextView tvSTCWY = holder.getView(R.id.tv_STCWY);
        TextView tvRentArea = holder.getView(R.id.tv_rentArea);
        TextView tvRentAmount = holder.getView(R.id.tv_rentAmount);

        // Type 0 gets the sale label, colour and price format; every other type gets the rent
        // label, colour and format. Amount and area go through BaseNumberUtils.bigDecimalZero with
        // 0 as the second argument before formatting.
        if (houseVo.type == 0) {
            tvType.setText(mContext.getString(R.string.club_home_sale));
            tvType.setBackgroundColor(mContext.getResources().getColor(R.color.bg_salehouse_cl));
            tvRentAmount.setText(mContext.getString(R.string.sale_house_price,
                    BaseNumberUtils.bigDecimalZero(houseVo.amount, 0).toString()));
        } else {
            tvType.setText(mContext.getString(R.string.club_home_lend));
            tvType.setBackgroundColor(mContext.getResources().getColor(R.color.bg_renthouse_cl));
            tvRentAmount.setText(mContext.getString(R.string.rent_house_price,
                    BaseNumberUtils.bigDecimalZero(houseVo.amount, 0).toString()));
        }
        tvVillageName.setText(houseVo.villageName);
        tvRentArea.setText(mContext.getString(R.string.house_area,
                BaseNumberUtils.bigDecimalZero(houseVo.area, 0).toString()));
        tvSTCWY.setText(houseVo.stcwy);
    }

    private void initCustomerType(ViewRecycleHolder holder, PostSocialNetworkVO customerVo) {
        // A null customer returns before touching any view, so the row keeps whatever a previous
        // item showed in these fields.
        if (customerVo == null) return;
        TextView tvType = holder.getView(R.id.tv_type);
        TextView tvVillageName = holder.getView(R.id.tv_villageName);
        TextView tvSTCWY = holder.getView(R.id.tv_STCWY);
        TextView tvRentArea = holder.getView(R.id.tv_rentArea);
        TextView tvRentAmount = holder.getView(R.id.tv_rentAmount);
        // Type 0 is a buy demand priced with the unit string house_detail_unit_wan; any other type
        // is a rent demand priced with house_detail_unit_yuan_month. Start and end bounds for
        // quote and area are joined into range text by BaseNumberUtils.endRangeViewAction.
        if (customerVo.type == 0) {
            tvType.setText(mContext.getString(R.string.club_home_buy));
            tvType.setBackgroundColor(mContext.getResources().getColor(R.color.bg_buy_cl));
            tvRentAmount.setText(mContext.getString(R.string.price,
                    BaseNumberUtils.endRangeViewAction(mContext,
                        customerVo.startQuote, customerVo.endQuote, mContext.getString(R.string.house_detail_unit_wan))));
            tvVillageName.setText(mContext.getString(R.string.buy_demand, customerVo.villageName));
        } else {
            tvType.setText(mContext.getString(R.string.club_home_apply));
            tvType.setBackgroundColor(mContext.getResources().getColor(R.color.bg_rent_cl));
            tvRentAmount.setText(mContext.getString(R.string.rent,
                    BaseNumberUtils.endRangeViewAction(mContext,
                        customerVo.startQuote, customerVo.endQuote, mContext.getString(R.string.house_detail_unit_yuan_month))));
            tvVillageName.setText(mContext.getString(R.string.rent_demand, customerVo.villageName));
        }
        tvRentArea.setText(mContext.getString(R.string.area,
                BaseNumberUtils.endRangeViewAction(mContext, customerVo.startArea, customerVo.endArea,
                        mContext.getString(R.string.club_cell_area))));
        tvSTCWY.setText(customerVo.stcwy);
    }

    /**
     * Captures the item and its adapter position at bind time. onClick then branches on the id of
     * the view that was tapped.
     */
    class LvButtonListener implements View.OnClickListener {
        private int position;
        private PostRecordVO data;

        LvButtonListener(int position, PostRecordVO data) {
            this.position = position;
            this.data = data;
        }


        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this,v);
            final int id = v.getId();
            // Clicks are ignored while the post is still sending (state 1); a failed or finished
            // post stays clickable.
            if (data.sendingPostInfo != null && data.sendingPostInfo.sendState == 1) {
                return;
            }
            // The head view opens the broker post screen for the currently logged-in broker, with
            // an empty name.
            if (id == R.id.ivHead) {
                Intent intent = new Intent(mContext, ActivityBrokerPost.class);
                intent.putExtra("brokerId", AbUserCenter.getBrokerID());
                intent.putExtra("brokerName", "");
                ActivityManagerUtils.getManager().goTo((Activity) mContext, intent);
            } else if (id == R.id.lvMain
                    || id == R.id.tvRemark
                    || id == R.id.tvTitleOrigTopic
                    || id == R.id.tvTitleOrigTopicNo) {
                // Type 310 opens the topic screen via goFoResult with request code 1, passing the
                // post gid as talkType. Other posts open the post detail screen with the gid and
                // this row's position, also with request code 1.
                if (data.postType == 310) { //我的xg帖子点击事件
                    Intent intent = new Intent(mContext, ActivityTopicDetail.class);
                    intent.putExtra("isTopic", true);
                    intent.putExtra("title", data.title);
                    intent.putExtra("talkType", data.postGid);
                    ActivityManagerUtils.getManager().goFoResult((Activity) mContext, intent, 1);
                } else {
                    Intent intent = new Intent(mContext, ActivityPostDetail.class);
                    intent.putExtra("id", data.postGid);
                    intent.putExtra("position", position);
                    ((Activity) mContext).startActivityForResult(intent, 1);
                }
            } else if (id == R.id.rvOrigTopic || id == R.id.tvRemarkOrigTopic) {//转发postId
                // The forwarded card opens the forwarded post by its gid. Position -1 is passed
                // because that post is not a row of this list.
                Intent intent = new Intent(mContext, ActivityPostDetail.class);
                intent.putExtra("id", data.forwardedPostInfo.postGid);
                intent.putExtra("position", -1);
                ((Activity) mContext).startActivityForResult(intent, 1);
            } else if (id == R.id.ivPhotoOrigTopic) {//转发图片
                // Collects every full-size image URL of the forwarded post and opens the picture
                // viewer at the first one.
                Intent intent = new Intent(mContext, ActivityBigPic.class);
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < data.forwardedPostInfo.imageList.size(); i++) {
                    list.add(data.forwardedPostInfo.imageList.get(i).imageUrl);
                }
                intent.putStringArrayListExtra("imgsUrl", list);
                intent.putExtra("whichPhoto", 0);
                intent.putExtra("postId", data.forwardedPostInfo.postGid);
                ActivityManagerUtils.getManager().goTo((Activity) mContext, intent);
            } else if (id == R.id.lvTopicNo) {//转发的帖子已删除
                ToastUtils.showMessage(mContext, "原贴已删除");
            } else if (id == R.id.ivPhotoFirst ||
                    id == R.id.tvDelete) {
                // Image and delete clicks are left to the host through the callback, with the row
                // position and the tapped view id. With no callback set, these clicks do nothing.
                if (onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(position, id);
                }
            }
        }
    }

    /**
     * Implemented by the host screen to handle ivPhotoFirst and tvDelete clicks; viewId tells
     * which of the two was tapped.
     */
    public interface OnClickCallBack {
        void onClickCallBack(int position, int viewId);
    }

    /**
     * Read on each click, so it can be set or replaced after the adapter is built.
     */
    public OnClickCallBack onClickCallBack;

    public OnClickCallBack getOnClickCallBack() {
        return onClickCallBack;
    }

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }
}
