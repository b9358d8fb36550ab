/*
 * Renders each post record of a feed into one shared card layout and picks a branch from the
 * record's numeric postType: topic cards (310, 320), system posts (211–214, 221–224, 230), house
 * or customer posts (112, 113), and a common post for any other value. getExView first hides the
 * type-specific sections, and then the chosen init method turns back on only what that record
 * needs, so a recycled row does not keep another type's content. Taps on most views go through
 * LvButtonListener, which switches on the view id to open a detail, topic, broker, image, web or
 * video screen, or passes the event to the host's OnClickCallBackMore. The setters fill shared
 * state that binding reads: the topic, discovery and hot-topic settings, plus the collapsedStatus
 * map, which clearTo empties along with the list.
 */
package com.kakao.club.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActClubPlayer;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.club.activity.ActivityBrokerPost;
import com.kakao.club.activity.ActivityForwardCommonPost;
import com.kakao.club.activity.ActivityOfficialPost;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.club.activity.ActivityTopicDetail;
import com.kakao.club.activity.ActivityTopicList;
import com.kakao.club.activity.ActivityWebView;
import com.kakao.club.common.SendingPostsCache;
import com.kakao.club.service.PublishService;
import com.kakao.club.util.BaseNumberUtils;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.util.WuZhouNianTools;
import com.kakao.club.view.MultiListView;
import com.kakao.club.view.PraiseView;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.ForwardedPostInfoVO;
import com.kakao.club.vo.PostHouseVO;
import com.kakao.club.vo.PostSocialNetworkVO;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.club.vo.topic.PostTopicRecordVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.util.UrlSecurityUtil;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.view.ExpandableTextView;
import com.telnono.main.baseplatform.view.MultiGridView;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Each row uses the single item_index_body_card layout, so every init method must set or hide each
 * view it touches, or a recycled row will show stale values.
 */
public class PostAdapter extends AbstractAdapter<PostRecordVO> {

	/**
	 * Gid of the topic card that may show the hot-topics strip. initTopic stores the first topic
	 * gid it sees here when the field is null.
	 */
	private String firstSystemTopic;
	/**
	 * Topics listed in the hot-topics strip. When null, initTopic binds no strip listeners, and
	 * goToHotTopic does nothing.
	 */
	private List<PostTopicRecordVO> hotTopics;
	/**
	 * True when the list shows posts inside one topic, so a topic tag or a topic-aware forward
	 * span would be redundant and is left out.
	 */
	private boolean isTopicPosts;
	public void setFirstSystemTopic(String firstSystemTopic) {
		this.firstSystemTopic = firstSystemTopic;
	}
	/**
	 * In discovery mode the praise and comment lists, the edit bar and the delete button are
	 * hidden, and plain count labels are shown instead.
	 */
	private boolean isDiscovery;
	/**
	 * Passed only to each PostImageAdapter that initCommonPost creates.
	 */
	private int screenWidth;
	public void setHotTopics(List<PostTopicRecordVO> hotTopics) {
		this.hotTopics = hotTopics;
	}

	public void setIsTopicPosts(boolean bool) {
		this.isTopicPosts = bool;
	}

	public void setDiscovery(boolean discovery) {
		isDiscovery = discovery;
	}

	/**
	 * Broker id of the current user. initPostCommonView calls equals on it to decide whether to
	 * show the delete button, so it must not be null, and it is also handed to each
	 * SimpleCommentAdapter.
	 */
	private String brokerId;
	/**
	 * Expanded or collapsed state of each row's ExpandableTextView, keyed by adapter position.
	 * clearTo empties it because positions refer to new records after a list swap.
	 */
	private SparseBooleanArray collapsedStatus;

	/**
	 * Defers to AbstractAdapter. Every post type inflates the same card layout, so a recycled view
	 * may come from a row of any type.
	 */
	@Override
	public int getViewTypeCount() {
		// The count of views you have
		return super.getViewTypeCount();

	}

	/**
	 * Defers to AbstractAdapter. The type branching happens inside getExView, not through separate
	 * view types.
	 */
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	/**
	 * The collapsedStatus map is created here and lives for the life of the adapter. Only clearTo
	 * empties it.
	 */
	public PostAdapter(Context context, int screenWidth,
			String brokerId) {
		super(context);
		this.screenWidth = screenWidth;
		this.brokerId = brokerId;
		collapsedStatus = new SparseBooleanArray();
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		PostRecordVO vo = getItem(position);
		ViewHolder holder;
		// The card is inflated only when there is no recycled view. The ViewHolder is kept in the
		// view's tag, so the findViewById lookups run once per inflated view.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_index_body_card, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The header is bound before the sections are reset. It hides itself for the topic types
		// 310 and 320.
		initHeadView(holder, vo, position);
		// These resets must run before the switch. Each init method shows only its own sections,
		// so without them a common-post row reused for a system post would still show its grid,
		// video card or forward block.
		holder.lvMainHouse.setVisibility(View.GONE);
		holder.rvMainTopic.setVisibility(View.GONE);
	    holder.rvMainSystem.setVisibility(View.GONE);
		holder.lvMain.setVisibility(View.GONE);
		holder.llMainHotTopic.setVisibility(View.GONE);
		holder.rvOrigPost.setVisibility(View.GONE);
		holder.tvNoRetweeted.setVisibility(View.GONE);
		holder.talk_content_gridView.setVisibility(View.GONE);
		holder.include_video_card.setVisibility(View.GONE);

		holder.tvTopicTag.setVisibility(View.GONE);
		holder.tvChannelTag.setVisibility(View.GONE);

		// For example, 222 sets the ico_hotbuilding icon and goes to initSystemPost, 113 goes to
		// initHousePost and later reads the customer fields, and an unlisted value such as 100
		// falls to initCommonPost.
		switch (vo.postType) {
			case 310:
			case 320:
				initTopic(holder, vo, position);
				break;

			case 211:
			case 221:
			case 230:
				holder.img_type.setBackgroundResource(R.drawable.ico_notice);
				initSystemPost(holder, vo, position);
				break;

			case 212:
			case 222:
				holder.img_type.setBackgroundResource(R.drawable.ico_hotbuilding);
				initSystemPost(holder, vo, position);
				break;

			case 213:
			case 223:
				holder.img_type.setBackgroundResource(R.drawable.ico_news);
				initSystemPost(holder, vo, position);
				break;

			case 214:
			case 224:
				holder.img_type.setBackgroundResource(R.drawable.ico_huodong);
				initSystemPost(holder, vo, position);
				break;

			case 112:
			case 113:
				initHousePost(holder, vo, position);
				break;

			default:
				initCommonPost(holder, vo, position);
				break;
		}
		// The root listener is created on every bind, so it carries this row's current position
		// and record, not those of the view's previous row.
		holder.llRoot.setOnClickListener(new LvButtonListener(holder, position, vo));
		return convertView;
	}

	/**
	 * Type 113 looks only at the customer and every other type looks only at the house. For
	 * example, a 112 record that has a customer but no house returns false, and no house card is
	 * shown.
	 */
	private boolean containHouseInfo(PostRecordVO vo) {
		PostHouseVO house = null;
		PostSocialNetworkVO customer = null;
		if (vo.postType == 113) {
			customer = vo.customer;
		} else {
			house = vo.house;
		}
		if(customer != null || house != null){
			return true;
		}
		return false;
	}
	
	/**
	 * This follows the same rule as containHouseInfo, applied to the forwarded original's own
	 * postType.
	 */
	private boolean containForwardHouse(ForwardedPostInfoVO forward) {
		PostHouseVO ohouse = null;
		PostSocialNetworkVO ocustomer = null;
		if (forward.postType == 113) {
			ocustomer = forward.customer;
		} else {
			ohouse = forward.house;
		}
		if(ocustomer != null || ohouse != null){
			return true;
		}
		return false;
	}

	private void initCommonPost(final ViewHolder holder, final PostRecordVO data,
								final int position) {
		// Common posts share the text, footer and praise/comment block with house posts through
		// initPostCommonView.
		holder.lvMain.setVisibility(View.VISIBLE);
		initPostCommonView(holder, data, position);


		//普通动态的九宫格图
		int imgCount = 0;
		// A null image list counts as zero images. The grid then stays hidden from the reset in
		// getExView.
		if(data.imageList != null) {
			imgCount = data.imageList.size();
		}
		if(imgCount > 0) {
			holder.talk_content_gridView.setVisibility(View.VISIBLE);
			// One image gets a single column. Two or more get three columns of 80dp each, so 5
			// images lay out as rows of 3 and 2.
			if (imgCount == 1) {
				holder.talk_content_gridView.setNumColumns(1);
				holder.talk_content_gridView.setColumnWidth(-1);
			} else {
				holder.talk_content_gridView.setNumColumns(3);
				holder.talk_content_gridView.setColumnWidth(ScreenUtil.dip2px(80));
			}
		}

		// A new PostImageAdapter is built on every bind instead of reusing the holder's adapter.
		// The item click opens the post detail, not the big-picture viewer.
		holder.postImageAdapter = new PostImageAdapter(context, screenWidth, data.postGid);
		holder.talk_content_gridView.setAdapter(holder.postImageAdapter);
		holder.talk_content_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
				VdsAgent.onItemClick(this, parent, view, itemPosition, id);
				goToPostDetailActivity(data, position);
			}
		});
		holder.postImageAdapter.clearTo(data.imageList);

		// The forwarded block and the video card are bound after the grid, and each one sets its
		// own visibility.
		initForwardPost(holder, data, position);
		initVideoItem(holder,data,position);
	}

	private void initVideoItem(final ViewHolder holder,final PostRecordVO data,final int position){
		// When the record has a videoVO, the card shows the preview image with xg_default as
		// placeholder and error image. Otherwise the click listener is also removed, so a recycled
		// row cannot open a video from an earlier record.
		if(AbPreconditions.checkNotNullRetureBoolean(data.videoVO)){
			holder.include_video_card.setVisibility(View.VISIBLE);
			holder.include_video_card.setOnClickListener(new LvButtonListener(holder, position, data));
			Glide.with(BaseLibConfig.getContext())
					.asBitmap()
					.load(data.videoVO.getPreviewUrl())
					.fitCenter()
					.error(R.drawable.xg_default)
					.placeholder(R.drawable.xg_default)
					.into(holder.iv_club_card_video_over);
		}else{
			holder.include_video_card.setVisibility(View.GONE);
			holder.include_video_card.setOnClickListener(null);
		}
	}

	private void initForwardPost(final ViewHolder holder, final PostRecordVO data, final int position){
		ForwardedPostInfoVO forward = data.forwardedPostInfo;
		// A missing original keeps tvNoRetweeted hidden. A deleted original shows it, and tapping
		// it toasts through LvButtonListener. In both cases rvOrigPost stays hidden from the
		// getExView reset.
		if (forward == null || forward.isDeleted){
			holder.tvNoRetweeted.setVisibility(forward==null? View.GONE :View.VISIBLE);
			holder.tvNoRetweeted.setOnClickListener(new LvButtonListener(holder, position, data));
		} else {
			holder.tvNoRetweeted.setVisibility(View.GONE);
			holder.rvOrigPost.setVisibility(View.VISIBLE);
			if(forward.ownerInfo != null){
				// The prefix is "//@" plus the original owner's shown name and a space. For an
				// owner shown as Ann with the title "hi", the text becomes "//@Ann hi", and
				// brokerName marks the part that links to the owner.
				String brokerName = "//@" + forward.ownerInfo.getShowName() + " ";
				String context = brokerName + StringUtil.getNotNullString(forward.title);

				// An original that has a topic gets the topic-aware span, unless the list is
				// already inside a topic. In that case it falls back to the plain forward text.
				if (forward.postTopicId != null && !isTopicPosts) {

					SpannableString spannableString = FaceConversionUtil
							.getPostTopicText(this.context, context, forward.postTopicId, brokerName, forward.ownerInfo.brokerId, forward.atBrokerList);
					holder.tvRemarkOrigBroker.setText(spannableString);

				} else {
					holder.tvRemarkOrigBroker.setText(FaceConversionUtil.getForwardText(this.context,
							context, brokerName, forward.ownerInfo.brokerId, forward.atBrokerList));
				}
			}
			// LinkMovementMethod lets the clickable spans built by FaceConversionUtil receive
			// taps.
			holder.tvRemarkOrigBroker.setMovementMethod(LinkMovementMethod.getInstance());
			// A forwarded house or customer post shows the padded house card instead of the
			// original-post block, so rvOrigPost is hidden again even though it was just made
			// visible.
			if(forward.postType == 112 || forward.postType == 113){
				if(containForwardHouse(forward)){
					holder.lvMainHouse.setVisibility(View.VISIBLE);
					initHouseView(holder, forward);
				}
				holder.rvOrigPost.setVisibility(View.GONE);
			} else {
				// Up to three thumbnails are shown, and a "+n" badge counts the rest. With 5
				// images, images 0–2 load and the badge reads "+2". With exactly 3, the badge is
				// hidden.
				if(StringUtil.isListNoNull(forward.imageList)){
					holder.rlForwardPostImage.setVisibility(View.VISIBLE);
					int imageCount = forward.imageList.size();
					if(imageCount > 3){
						holder.ivPhotoOrigTopic2.setVisibility(View.VISIBLE);
						holder.ivPhotoOrigTopic3.setVisibility(View.VISIBLE);
						Glide.with(BaseLibConfig.getContext())
								.asBitmap()
								.load(forward.imageList.get(0).thumbImageUrl)
								.fitCenter()
								.error(R.drawable.xg_default)
								.placeholder(R.drawable.xg_default)
								.into(holder.ivPhotoOrigTopic);
						Glide.with(BaseLibConfig.getContext())
								.asBitmap()
								.load(forward.imageList.get(1).thumbImageUrl)
								.fitCenter()
								.error(R.drawable.xg_default)
								.placeholder(R.drawable.xg_default)
								.into(holder.ivPhotoOrigTopic2);
						Glide.with(BaseLibConfig.getContext())
								.asBitmap()
								.load(forward.imageList.get(2).thumbImageUrl)
								.fitCenter()
								.error(R.drawable.xg_default)
								.placeholder(R.drawable.xg_default)
								.into(holder.ivPhotoOrigTopic3);
						holder.tvOrigImageCount.setVisibility(View.VISIBLE);
						holder.tvOrigImageCount.setText("+"+String.valueOf(imageCount - 3));
					} else if(imageCount > 2) {
						// Exactly three images: all three slots are filled and there is no badge.
						holder.ivPhotoOrigTopic2.setVisibility(View.VISIBLE);
						holder.ivPhotoOrigTopic3.setVisibility(View.VISIBLE);
						Glide.with(BaseLibConfig.getContext())
								.asBitmap()
								.load(forward.imageList.get(0).thumbImageUrl)
								.fitCenter()
								.error(R.drawable.xg_default)
								.placeholder(R.drawable.xg_default)
								.into(holder.ivPhotoOrigTopic);
						Glide.with(BaseLibConfig.getContext())
								.asBitmap()
								.load(forward.imageList.get(1).thumbImageUrl)
								.fitCenter()
								.error(R.drawable.xg_default)
								.placeholder(R.drawable.xg_default)
								.into(holder.ivPhotoOrigTopic2);
						Glide.with(BaseLibConfig.getContext())
								.asBitmap()
								.load(forward.imageList.get(2).thumbImageUrl)
								.fitCenter()
								.error(R.drawable.xg_default)
								.placeholder(R.drawable.xg_default)
								.into(holder.ivPhotoOrigTopic3);
						holder.tvOrigImageCount.setVisibility(View.GONE);
					} else if(imageCount > 1) {
						// Exactly two images: the third slot is hidden.
						holder.ivPhotoOrigTopic2.setVisibility(View.VISIBLE);
						holder.ivPhotoOrigTopic3.setVisibility(View.GONE);
						Glide.with(BaseLibConfig.getContext())
								.asBitmap()
								.load(forward.imageList.get(0).thumbImageUrl)
								.fitCenter()
								.error(R.drawable.xg_default)
								.placeholder(R.drawable.xg_default)
								.into(holder.ivPhotoOrigTopic);
						Glide.with(BaseLibConfig.getContext())
								.asBitmap()
								.load(forward.imageList.get(1).thumbImageUrl)
								.fitCenter()
								.error(R.drawable.xg_default)
								.placeholder(R.drawable.xg_default)
								.into(holder.ivPhotoOrigTopic2);
						holder.tvOrigImageCount.setVisibility(View.GONE);
					} else if(imageCount > 0) {
						// Exactly one image: only the first slot, which is never hidden here, is
						// loaded.
						holder.ivPhotoOrigTopic2.setVisibility(View.GONE);
						holder.ivPhotoOrigTopic3.setVisibility(View.GONE);
						Glide.with(BaseLibConfig.getContext())
								.asBitmap()
								.load(forward.imageList.get(0).thumbImageUrl)
								.fitCenter()
								.error(R.drawable.xg_default)
								.placeholder(R.drawable.xg_default)
								.into(holder.ivPhotoOrigTopic);
						holder.tvOrigImageCount.setVisibility(View.GONE);
					}
					// All thumbnails share LvButtonListener. The first thumbnail's id opens the
					// big-picture viewer on the original's full image list.
					holder.ivPhotoOrigTopic.setOnClickListener(new LvButtonListener(holder, position, data));
					holder.ivPhotoOrigTopic2.setOnClickListener(new LvButtonListener(holder, position, data));
					holder.ivPhotoOrigTopic3.setOnClickListener(new LvButtonListener(holder, position, data));
					holder.tvOrigImageCount.setOnClickListener(new LvButtonListener(holder, position, data));
				} else {
					// An original with no images hides the thumbnail row.
					holder.rlForwardPostImage.setVisibility(View.GONE);
				}
			}
			// The id of rvOrigPost is rvOrigTopic. LvButtonListener matches on it to open the
			// original's detail with position -1.
			holder.rvOrigPost.setOnClickListener(new LvButtonListener(holder, position, data));
			holder.tvRemarkOrigBroker.setOnClickListener(new LvButtonListener(holder, position, data));
		}
	}
	
	private void initHousePost(final ViewHolder holder, final PostRecordVO data,
			final int position) {
		// House and customer posts reuse the common text and footer. The card appears only when
		// containHouseInfo finds data for this postType.
		holder.lvMain.setVisibility(View.VISIBLE);
		initPostCommonView(holder, data, position);
		if(containHouseInfo(data)) {
			holder.lvMainHouse.setVisibility(View.VISIBLE);
			initHouseView(holder, data);
		}
	}

	private void initSystemPost(final ViewHolder holder, final PostRecordVO data, final int position) {
	    // System posts use their own card: a title, a read counter, one image and a "look" link.
	    // None of the common footer is shown.
	    holder.rvMainSystem.setVisibility(View.VISIBLE);
		holder.tvTitleSystem.setText(data.title);
		holder.txt_preview_count.setText("阅读" + String.valueOf(data.readCount));
		// The read-count label is hidden at 0. For example, readCount 12 shows the label, built
		// from its prefix and the number 12.
		if(data.readCount > 0){
			holder.txt_preview_count.setVisibility(View.VISIBLE);
		}else{
			holder.txt_preview_count.setVisibility(View.GONE);
		}
		// Only the first image is used, and only when its imageUrl is not null.
		if(StringUtil.isListNoNull(data.imageList) && data.imageList.get(0).imageUrl != null){
			Glide.with(BaseLibConfig.getContext())
					.asBitmap()
					.load(data.imageList.get(0).imageUrl)
					.fitCenter()
					.placeholder(R.drawable.de_pic)
					.error(R.drawable.de_pic)
					.into(holder.ivSystem);
		} else {
			// Clearing the Glide target first cancels any request still pending from the view's
			// previous row, so it cannot replace the de_pic fallback.
			Glide.with(BaseLibConfig.getContext()).clear(holder.ivSystem);
			holder.ivSystem.setImageResource(R.drawable.de_pic);
		}
		holder.txt_lookSystem.setOnClickListener(new LvButtonListener(holder, position, data));
		holder.rvMainSystem.setOnClickListener(new LvButtonListener(holder, position, data));
	}

	private void initTopic(final ViewHolder holder, final PostRecordVO data, final int position) {
		holder.rvMainTopic.setVisibility(View.VISIBLE);
		// The first topic card bound while the field is null claims the hot-topics strip. After
		// that, only the card with that gid shows it. The field outlives a single bind, so the
		// strip stays with that post even after it scrolls away and back.
		if (firstSystemTopic == null || firstSystemTopic.equals(data.postGid)) {
			firstSystemTopic = data.postGid;
			holder.llMainHotTopic.setVisibility(View.VISIBLE);
		}
		holder.tvTitleTopic.setText(context.getString(R.string.topic_name_format, data.title));
		
		if(StringUtil.isListNoNull(data.imageList) && data.imageList.get(0).imageUrl != null) {
			Context context = BaseLibConfig.getContext();
		    // A BlurTransformation of radius 10 is applied only on API level 18 and above. Older
		    // devices get the unblurred image.
		    if (android.os.Build.VERSION.SDK_INT > 17) {
				Glide.with(BaseLibConfig.getContext())
						.asBitmap()
						.load(data.imageList.get(0).imageUrl)
						.fitCenter()
						.transform(new BlurTransformation(10))
						.placeholder(R.drawable.transparent_drawable)
						.error(R.drawable.transparent_drawable)
						.into(holder.ivTopic);
			} else {
				Glide.with(BaseLibConfig.getContext())
						.asBitmap()
						.load(data.imageList.get(0).imageUrl)
						.fitCenter()
						.placeholder(R.drawable.transparent_drawable)
						.error(R.drawable.transparent_drawable)
						.into(holder.ivTopic);
			}
		} else {
			holder.ivTopic.setImageResource(R.drawable.bg_topic);
		}
		
		// Without hot topics no strip listeners are bound. With them, the four topic slots are
		// reset to hidden before they are filled.
		if(hotTopics != null) {
			holder.btnAddTopic.setOnClickListener(new LvButtonListener(holder, position, data));
			holder.rvMainTopic.setOnClickListener(new LvButtonListener(holder, position, data));
			holder.tvMoreTopic.setOnClickListener(new LvButtonListener(holder, position, data));
			holder.tvFirstTopic.setVisibility(View.GONE);
			holder.tvSecondTopic.setVisibility(View.GONE);
			holder.tvThirdTopic.setVisibility(View.GONE);
			holder.tvForthTopic.setVisibility(View.GONE);
			// Titles are shown in pairs. With 3 topics only the first two appear, with 1 topic
			// none appear, and with 4 or more the first four appear.
			if(hotTopics.size() >= 2){
				holder.tvFirstTopic.setText(context.getString(R.string.topic_name_format, hotTopics.get(0).title));
				holder.tvSecondTopic.setText(context.getString(R.string.topic_name_format, hotTopics.get(1).title));
				holder.tvFirstTopic.setVisibility(View.VISIBLE);
				holder.tvSecondTopic.setVisibility(View.VISIBLE);
				holder.tvFirstTopic.setOnClickListener(new LvButtonListener(holder, position, data));
				holder.tvSecondTopic.setOnClickListener(new LvButtonListener(holder, position, data));
			}
			if(hotTopics.size() >= 4){
				holder.tvThirdTopic.setText(context.getString(R.string.topic_name_format, hotTopics.get(2).title));
				holder.tvForthTopic.setText(context.getString(R.string.topic_name_format, hotTopics.get(3).title));
				holder.tvThirdTopic.setVisibility(View.VISIBLE);
				holder.tvForthTopic.setVisibility(View.VISIBLE);
				holder.tvThirdTopic.setOnClickListener(new LvButtonListener(holder, position, data));
				holder.tvForthTopic.setOnClickListener(new LvButtonListener(holder, position, data));
			}
		}
	}

	private void initHeadView(final ViewHolder holder, final PostRecordVO data, final int position) {
		// Topic cards have no author header, so the sending overlay and the tags below are skipped
		// for them.
		if (data.postType == 320 || data.postType == 310) {
			holder.rvPerson.setVisibility(View.GONE);
		} else {
			// sendState 1 shows the progress overlay. The shadow's touch listener returns true,
			// which swallows every touch on the covered card while it is shown.
			if (data.sendingPostInfo != null && data.sendingPostInfo.sendState == 1) {
				holder.tvResend.setVisibility(View.GONE);
				holder.tvDeletePost.setVisibility(View.GONE);
				holder.sendingShadow.setVisibility(View.VISIBLE);
				holder.sendingShadow.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
				holder.pbSending.setVisibility(View.VISIBLE);
				// A progress of 10 is set directly. Any other value is animated from the bar's
				// current progress, so successive binds move the bar forward smoothly.
				if (data.sendingPostInfo.progress == 10) {
					holder.pbSending.setProgress(10);
				} else {
					ProgressBarAnimation progressBarAnimation
							= new ProgressBarAnimation(holder.pbSending, holder.pbSending.getProgress(), data.sendingPostInfo.progress);
					holder.pbSending.startAnimation(progressBarAnimation);
				}
			} else if (data.sendingPostInfo != null && data.sendingPostInfo.sendState == 2) {
				// sendState 2 keeps the touch-blocking shadow and replaces the progress bar with
				// resend and delete buttons.
				holder.sendingShadow.setVisibility(View.VISIBLE);
				holder.pbSending.setVisibility(View.GONE);
				holder.sendingShadow.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
				holder.tvResend.setVisibility(View.VISIBLE);
				holder.tvDeletePost.setVisibility(View.VISIBLE);
				holder.tvResend.setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						// The position is checked against the current list size because the list
						// can shrink between bind and tap.
						if (position < getList().size() && getList().get(position) != null) {
							// Resetting to state 1 with progress 10 makes the re-bind show the
							// in-progress overlay before PublishService is started for the same
							// record.
							getList().get(position).sendingPostInfo.sendState = 1;
							getList().get(position).sendingPostInfo.progress = 10;
							notifyDataSetChanged();
							PublishService.startPublishService(context, getList().get(position));
						}
					}
				});
				holder.tvDeletePost.setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						// The clicked view's id is btn_delete_post. createDeleteDialog uses that
						// id to choose local removal instead of the host callback.
						createDeleteDialog(position, v.getId());
					}
				});
			} else {
				// A record that is not sending hides the overlay. Rows reused from a sending
				// record rely on this branch.
				holder.sendingShadow.setVisibility(View.GONE);
				holder.pbSending.setVisibility(View.GONE);
			}

			holder.rvPerson.setVisibility(View.VISIBLE);
			holder.ivHead.setOnClickListener(new LvButtonListener(holder, position, data));
			// PublicUtils.isSystemType decides the name color and, in LvButtonListener, whether a
			// head tap opens the official post list.
			if (PublicUtils.isSystemType(data.postType)) {
				holder.tvName.setTextColor(context.getResources().getColor(R.color.red1));
			} else {
				holder.tvName.setTextColor(context.getResources().getColor(R.color.name_blue_color));
			}
			if (data.ownerInfo != null) {
				holder.tvName.setText(StringUtil.getNotNullString(data.ownerInfo.getShowName()));
				holder.tvCompany.setText(StringUtil.getNotNullString(data.ownerInfo.companyName));
				PublicUtils.getLevel(data.ownerInfo.levelShow, holder.ivLevel);
				ImageLoaderUtils.loadUserImage(StringUtil.getNotNullString(data.ownerInfo.headImageUrl), holder.ivHead);
				if (data.ownerInfo.isStar) {
					holder.ivStar.setVisibility(View.VISIBLE);
				} else {
					holder.ivStar.setVisibility(View.GONE);
				}
			}
			// Only one label is chosen, in this order: top, then recommend, then essence, then
			// hot. A record flagged both isTop and isHot shows only the top label.
			if (data.isTop) {
				holder.llHot.setVisibility(View.VISIBLE);
				holder.tvHotFirst.setBackgroundColor(context.getResources().getColor(R.color.cl_0091e8));
				holder.tvHotSecond.setTextColor(context.getResources().getColor(R.color.cl_0091e8));
				((GradientDrawable)holder.tvHotSecond.getBackground()).setStroke(1, context.getResources().getColor(R.color.cl_0091e8));
				holder.tvHotFirst.setText(context.getString(R.string.top));
			} else if (data.isRecommend) {
				holder.llHot.setVisibility(View.VISIBLE);
				holder.tvHotFirst.setBackgroundColor(context.getResources().getColor(R.color.cl_74c348));
				holder.tvHotSecond.setTextColor(context.getResources().getColor(R.color.cl_74c348));
				((GradientDrawable)holder.tvHotSecond.getBackground()).setStroke(1, context.getResources().getColor(R.color.cl_74c348));
				holder.tvHotFirst.setText(context.getString(R.string.recommend_single));
			} else if (data.isEssence) {
				holder.llHot.setVisibility(View.VISIBLE);
				holder.tvHotFirst.setBackgroundColor(context.getResources().getColor(R.color.cl_ff801a));
				holder.tvHotSecond.setTextColor(context.getResources().getColor(R.color.cl_ff801a));
				((GradientDrawable)holder.tvHotSecond.getBackground()).setStroke(1, context.getResources().getColor(R.color.cl_ff801a));
				holder.tvHotFirst.setText(context.getString(R.string.essence));
			} else if (data.isHot) {
				holder.llHot.setVisibility(View.VISIBLE);
				holder.tvHotFirst.setBackgroundColor(context.getResources().getColor(R.color.cl_ff4343));
				holder.tvHotSecond.setTextColor(context.getResources().getColor(R.color.cl_ff4343));
				((GradientDrawable)holder.tvHotSecond.getBackground()).setStroke(1, context.getResources().getColor(R.color.cl_ff4343));
				holder.tvHotFirst.setText(context.getString(R.string.hot));
			} else {
				holder.llHot.setVisibility(View.GONE);
			}

			// The second tag is hidden whenever the label strip is visible, so only tvHotFirst is
			// ever seen.
			if (holder.llHot.getVisibility() == View.VISIBLE) {
				holder.tvHotSecond.setVisibility(View.GONE);
			}


			// The link covers the characters from index 6 to 6 plus the broker name length. For a
			// 3-character name that is [6, 9). This relies on the star_broker_recommended text
			// placing the name at offset 6, and setSpan throws if the end is past the text.
			if (data.commentStarBroker != null && !StringUtil.isNullOrEmpty(data.commentStarBroker.brokerName)) {
				holder.llStarRecommend.setVisibility(View.VISIBLE);
				final String text = context.getString(R.string.star_broker_recommended, data.commentStarBroker.brokerName);
				SpannableString spannableString = new SpannableString(text);
				spannableString.setSpan(new ClickableSpan() {
					@Override
					@Instrumented
					public void onClick(View widget) {
						VdsAgent.onClick(this, widget);
						// An empty brokerId makes the link do nothing. A non-empty one opens the
						// broker's post list with an empty name extra.
						if (!StringUtil.isNullOrEmpty(data.commentStarBroker.brokerId)) {
							Intent intent = new Intent(context, ActivityBrokerPost.class);
							intent.putExtra("brokerId", data.commentStarBroker.brokerId);
							intent.putExtra("brokerName", "");
							ActivityManagerUtils.getManager().goTo((Activity) context, intent);
						}
					}

					@Override
					public void updateDrawState(TextPaint ds) {
						// The link is drawn in blue1 without the default underline.
						ds.setColor(context.getResources().getColor(R.color.blue1));
						ds.setUnderlineText(false);
					}
				}, 6, 6+data.commentStarBroker.brokerName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tvStarRecommend.setText(spannableString, TextView.BufferType.SPANNABLE);
				holder.tvStarRecommend.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				holder.llStarRecommend.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Animates a ProgressBar from one value to another over 300 ms. Progress is interpolated
	 * linearly on the animation's interpolated time, so from 10 to 60 at time 0.5 gives 35.
	 */
	public static class ProgressBarAnimation extends Animation {
		private ProgressBar progressBar;
		private int from;
		private int  to;

		public ProgressBarAnimation(ProgressBar progressBar, int from, int to) {
			super();
			this.setDuration(300);
			this.progressBar = progressBar;
			this.from = from;
			this.to = to;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			float value = from + (to - from) * interpolatedTime;
			progressBar.setProgress((int) value);
		}

	}
	/**
	 * Binds the parts shared by common and house posts: the expandable body, time, location,
	 * counts, praise names, comment preview, delete button and footer listeners.
	 */
	private void initPostCommonView(final ViewHolder holder, final PostRecordVO data, final int position) {

		// An empty title hides the body text, but the footer below is still bound.
		if (StringUtil.isNullOrEmpty(data.title)) {
			holder.tvRemark.setVisibility(View.GONE);
		} else {
			holder.tvRemark.setVisibility(View.VISIBLE);
			holder.tvRemark.setOnClickListener(new LvButtonListener(holder, position, data));
			if (!StringUtil.isNullOrEmpty(data.postTopicId)) {
				// divideTopicPostText splits the title. Index 0 is used as the topic name for the
				// tag and navigation, and index 1 as the body text.
				final String topicStrings[] = FaceConversionUtil.divideTopicPostText(this.context,
						data.title);

				SpannableString spanText = FaceConversionUtil.getPostText(context, topicStrings[1], data.atBrokerList);

				// setText with collapsedStatus and position lets the ExpandableTextView restore
				// this row's expanded state after recycling.
				holder.tvRemark.setText(spanText, collapsedStatus, position);


				// The topic tag appears only when a topic name was found and the list is not
				// already inside a topic. Tapping it opens that topic with the record's
				// postTopicId.
				if (!StringUtil.isNullOrEmpty(topicStrings[0])
						&& !isTopicPosts) {
					holder.tvTopicTag.setVisibility(View.VISIBLE);
					holder.tvTopicTag.setText(StringUtil.getTopicTagString(topicStrings[0]));
					holder.tvTopicTag.setOnClickListener(new View.OnClickListener() {
						@Override
						@Instrumented
						public void onClick(View v) {
							VdsAgent.onClick(this, v);
							goToTopic(topicStrings[0], data.postTopicId);
						}
					});
				} else if (isTopicPosts) {
					// Inside a topic list the tag is hidden and the body keeps only the text after
					// the topic.
					holder.tvTopicTag.setVisibility(View.GONE);
					holder.tvRemark.setText(FaceConversionUtil.getPostText(this.context,
							topicStrings[1], data.atBrokerList), collapsedStatus, position);
				} else {
					// When no topic name was extracted, the full title is shown as the body.
					holder.tvTopicTag.setVisibility(View.GONE);
					holder.tvRemark.setText(FaceConversionUtil.getPostText(this.context,
							data.title, data.atBrokerList), collapsedStatus, position);
				}
			} else {
				// A post without a topic shows its whole title, with its @-mention spans.
				holder.tvRemark.setText(FaceConversionUtil.getPostText(this.context,
						data.title, data.atBrokerList), collapsedStatus, position);
			}

			holder.tvRemark.setMovementMethod(LinkMovementMethod.getInstance());
		}
		// The location row is shown only when the post has a non-empty position string.
		PublicUtils.setTimeFormat(holder.tvTime, data.createTime);
		if (!StringUtil.isNullOrEmpty(data.position)) {
			holder.locationLayout.setVisibility(View.VISIBLE);
			holder.tvAddress.setText(data.position);
		} else {
			holder.locationLayout.setVisibility(View.GONE);
		}
		holder.tvDiscoveryCommentCount.setText(context.getString(R.string.discovery_comment, data.commentCount));
		holder.tvDiscoveryPraiseCount.setText(context.getString(R.string.discovery_praise, data.praiseCount));
		// The praise button is enabled again on every bind because a praise tap disables it until
		// the list is refreshed.
		holder.lvPraise.setEnabled(true);
		holder.praiseView.setPraise(data.isPraise);
		// The edit bar needs both canComment and a non-discovery list.
		if(data.canComment && !isDiscovery) {
			holder.lvEdit.setVisibility(View.VISIBLE);
		} else {
			holder.lvEdit.setVisibility(View.GONE);
		}
		//点赞评论
		boolean isPraiseListExist = StringUtil.isListNoNull(data.praiseBrokerList);
		// Each list section counts only when its list is non-empty. When both are empty, the whole
		// praise/comment block stays hidden.
		boolean isCommentListExist = StringUtil.isListNoNull(data.commentInfoList);
		holder.lvPraiseComment.setVisibility(View.GONE);
		// 点赞栏
		if (isPraiseListExist && !isDiscovery) {
			holder.lvPraiseComment.setVisibility(View.VISIBLE);
			holder.rvLayoutPraise.setVisibility(View.VISIBLE);
			StringBuilder builder = new StringBuilder();
			// The loop stores each name's start and end offsets in its SimpleBrokerInfoVO so
			// getPraisePeopleText can link each name. Null entries are skipped. For names A and B
			// with praiseCount 12, the text is "A，B 等12人赞了", where A is [0,1) and B is [2,3).
			for (int i = 0; i < data.praiseBrokerList.size(); i++) {
				SimpleBrokerInfoVO brokerInfo = data.praiseBrokerList.get(i);
				if(brokerInfo!= null) {
					brokerInfo.startIndex = builder.length();
				    builder.append(brokerInfo.getShowName());
					brokerInfo.endIndex = builder.length();
					// A full-width comma separates the names. The count suffix is added only after
					// the last entry, and only when praiseCount is over 10.
					if(i != (data.praiseBrokerList.size() - 1)) {
						builder.append("\uff0c");
					} else if(data.praiseCount > 10){
						builder.append(" 等");
						builder.append(data.praiseCount);
						builder.append("人赞了");
					}
				}
			}
			holder.tvPraisePeople.setText(FaceConversionUtil.getPraisePeopleText(this.context,
					builder.toString(), data.praiseBrokerList));
			holder.tvPraisePeople.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			holder.rvLayoutPraise.setVisibility(View.GONE);
		}
		// 评论栏
		if (isCommentListExist && !isDiscovery) {
			holder.lvPraiseComment.setVisibility(View.VISIBLE);
			holder.rvCommentList.setVisibility(View.VISIBLE);
			// A new comment adapter is made on each bind. Its click callback adds this row's
			// position, so the host receives both the row and the comment index.
			holder.mainCommentAdapter = new SimpleCommentAdapter(context, brokerId);
			holder.lVi_comment.setAdapter(holder.mainCommentAdapter);
			holder.mainCommentAdapter.clearTo(data.commentInfoList);
			holder.mainCommentAdapter.setOnClickCallBack(new OnClickCallBack() {

				@Override
				public void onClickCallBack(int position2, int viewId) {
					if (onClickCallBackMore != null) {
						onClickCallBackMore.onClickCallBackMore(position, position2, viewId);
					}
				}
			});
			// The "view all" link appears only above three comments. For example, a commentCount
			// of 5 fills view_all_comment with 5.
			if (data.commentCount > 3) {
				holder.tvCommentMore.setText(context.getString(R.string.view_all_comment, data.commentCount));
				holder.tvCommentMore.setVisibility(View.VISIBLE);
			} else {
				holder.tvCommentMore.setVisibility(View.GONE);
			}
		} else {
			holder.tvCommentMore.setVisibility(View.GONE);
			holder.rvCommentList.setVisibility(View.GONE);
		}
		// The divider follows the lists' contents even in discovery mode, where the lists
		// themselves stay hidden.
		holder.ivTempLine.setVisibility(isCommentListExist
				|| isPraiseListExist ? View.VISIBLE : View.GONE);
		
		// Delete is offered only for posts whose owner id equals the adapter's brokerId, and never
		// in discovery mode.
		if (data.ownerInfo != null && brokerId.equals(data.ownerInfo.brokerId) && !isDiscovery) {
			holder.txt_delete.setVisibility(View.VISIBLE);
			holder.txt_delete.setOnClickListener(new LvButtonListener(holder, position, data));
		} else {
			holder.txt_delete.setVisibility(View.GONE);
		}
		// The discovery count labels replace the hidden praise and comment sections.
		holder.tvDiscoveryCommentCount.setVisibility(isDiscovery ? View.VISIBLE : View.GONE);
		holder.tvDiscoveryPraiseCount.setVisibility(isDiscovery ? View.VISIBLE : View.GONE);
		
		// These listeners are rebound on every call so each one carries the current position and
		// record.
		holder.lvPraise.setOnClickListener(new LvButtonListener(holder, position, data));
		holder.lvEdit.setOnClickListener(new LvButtonListener(holder, position, data));
		holder.lvComment.setOnClickListener(new LvButtonListener(holder, position, data));
		holder.tvCommentMore.setOnClickListener(new LvButtonListener(holder, position, data));
		holder.lv_copysend.setOnClickListener(new LvButtonListener(holder, position, data));
		holder.lvMain.setOnClickListener(new LvButtonListener(holder, position, data));
	}

	private void initHouseView(final ViewHolder holder, final PostRecordVO data) {
		// For the record's own house card: no padding, no forwarded caption and a transparent
		// right panel. The forwarded overload below sets all three differently.
		if (data.postType == 113) {
			initCustomerType(holder, data.customer);
		} else {
			initHouseType(holder, data.house);
		}
		holder.rlHouseCard.setPadding(0, 0, 0, 0);
		holder.tvOrigContent.setVisibility(View.GONE);
		holder.ll_house_right.setBackgroundColor(
				context.getResources().getColor(R.color.transparent));
	}

	private void initHouseView(final ViewHolder holder, final ForwardedPostInfoVO forward) {
		if (forward.postType == 113) {
			initCustomerType(holder, forward.customer);
		} else {
			initHouseType(holder, forward.house);
		}
		// A forwarded house card gets 5dp of padding on each side and, when there is a title, an
		// "@owner:title" caption whose owner name links through a one-entry at-list. For example,
		// owner Ann and title "3 rooms" become "@Ann:3 rooms".
		int padding = ScreenUtil.dip2px(5);
		holder.rlHouseCard.setPadding(padding, padding, padding, padding);
		String houseContent = forward.title;
		if(!StringUtil.isNullOrEmpty(houseContent) && forward.ownerInfo != null) {
			String brokerName = forward.ownerInfo.getShowName();
			String forwardContent = "@" + brokerName + ":" + houseContent;
			List<BrokerIdAndNameVO> atBkList = new ArrayList<BrokerIdAndNameVO>();
			BrokerIdAndNameVO brokerInfo = new BrokerIdAndNameVO();
			brokerInfo.brokerId = forward.ownerInfo.brokerId;
			brokerInfo.brokerName = forward.ownerInfo.getShowName();
			atBkList.add(brokerInfo);
			holder.tvOrigContent.setVisibility(View.VISIBLE);
			holder.tvOrigContent.setText(FaceConversionUtil.getPostText(context, forwardContent, atBkList));
			holder.tvOrigContent.setMovementMethod(LinkMovementMethod.getInstance());
			holder.ll_house_right.setBackgroundColor(context.getResources().getColor(R.color.bg_white));
		} else {
			holder.tvOrigContent.setVisibility(View.GONE);
			holder.ll_house_right.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		}
	}
	
	private void initHouseType(final ViewHolder holder, final PostHouseVO house) {
		// A null house returns early and leaves the previous values in the card's text views.
		if (house == null)
			return;

		// Type 0 is labelled as a sale, and any other value as a rent. Area and the stcwy field
		// are bound the same way in both cases.
		if (house.type == 0) {
			holder.tv_type.setText(context.getString(R.string.club_home_sale));
			holder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_salehouse_cl));
			holder.tv_rentAmount.setText(context.getString(R.string.sale_house_price, BaseNumberUtils.bigDecimalZero(house.amount, 0).toString()));
		} else {
			holder.tv_type.setText(context.getString(R.string.club_home_lend));
			holder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_renthouse_cl));
			holder.tv_rentAmount.setText(context.getString(R.string.rent_house_price, BaseNumberUtils.bigDecimalZero(house.amount, 0).toString()));
		}
		holder.tv_villageName.setText(StringUtil.getNotNullString(house.villageName));
		
		holder.tv_rentArea.setText(context.getString(R.string.house_area, BaseNumberUtils.bigDecimalZero(house.area, 0).toString()));
		holder.tv_STCWY.setText(StringUtil.getNotNullString(house.stcwy));
	}

	private void initCustomerType(final ViewHolder holder, final PostSocialNetworkVO customer) {
		// A null customer returns early, the same as initHouseType.
		if (customer == null)
			return;

		if (customer.type == 0) { // 客户动态 求购
			// The buy quote range is shown with the house_detail_unit_wan unit. The other branch
			// uses house_detail_unit_yuan_month. Both pass start and end to
			// BaseNumberUtils.endRangeViewAction.
			holder.tv_type.setText(context.getString(R.string.club_home_buy));
			holder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_buy_cl));
			holder.tv_rentAmount.setText(context.getString(R.string.price,
					BaseNumberUtils.endRangeViewAction(context, customer.startQuote, customer.endQuote, context.getString(R.string.house_detail_unit_wan))));
			holder.tv_villageName.setText(context.getString(R.string.buy_demand, customer.villageName));
		} else {// 租房
			holder.tv_type.setText(context.getString(R.string.club_home_apply));
			holder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_rent_cl));
			holder.tv_rentAmount.setText(context.getString(R.string.rent, 
					BaseNumberUtils.endRangeViewAction(context, customer.startQuote, customer.endQuote, context.getString(R.string.house_detail_unit_yuan_month))));
			holder.tv_villageName.setText(context.getString(R.string.rent_demand, customer.villageName));
		}
		// The area range uses the club_cell_area unit for both customer types.
		holder.tv_rentArea.setText(context.getString(R.string.area, 
				BaseNumberUtils.endRangeViewAction(context, customer.startArea, customer.endArea, context.getString(R.string.club_cell_area))));
		holder.tv_STCWY.setText(StringUtil.getNotNullString(customer.stcwy));
	}

	/**
	 * Click handler created during binding. It keeps the row's holder, position and record from
	 * that bind and branches on the clicked view's id, so its branches depend on the layout ids,
	 * not the holder's field names.
	 */
	class LvButtonListener implements View.OnClickListener {
		private ViewHolder viewHolder;
		private int position;
		private PostRecordVO data;

		LvButtonListener(ViewHolder holder, int position, PostRecordVO data) {
			this.viewHolder = holder;
			this.position = position;
			this.data = data;
		}

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			// View ids are compared with if/else instead of switch, because R.id values are not
			// always compile-time constants in library modules.
			int viewId = v.getId();
			if (viewId == R.id.ivHead) {
				// A head tap without owner info does nothing. System-type posts open the official
				// list, and others open the broker's posts with name, company/city and avatar
				// extras.
				if (data.ownerInfo == null) {
					return;
				}
				if (PublicUtils.isSystemType(data.postType)) {
					goToSystemPostList(data.ownerInfo);
				} else {
					Intent intent = new Intent((BaseKkActivity) context, ActivityBrokerPost.class);
					intent.putExtra("brokerId", data.ownerInfo.brokerId);
					intent.putExtra("brokerName", data.ownerInfo.getShowName());
					intent.putExtra("companyandcity", data.ownerInfo.getCompanyAndCity());
					intent.putExtra("headImageUrl", data.ownerInfo.headImageUrl);
					((BaseKkActivity) context).startActivity(intent);
				}
			} else if (viewId == R.id.tvRemarkOrigBroker) {
				// Tapping the forwarded owner's line needs both the original and its owner. An
				// ordinary owner opens with an empty brokerName extra.
				if (data.forwardedPostInfo == null || data.forwardedPostInfo.ownerInfo == null) {
					return;
				}
				if (PublicUtils.isSystemType(data.forwardedPostInfo.postType)) {
					goToSystemPostList(data.forwardedPostInfo.ownerInfo);
				} else {
					Intent intent = new Intent(context, ActivityBrokerPost.class);
					intent.putExtra("brokerId", data.forwardedPostInfo.ownerInfo.brokerId);
					intent.putExtra("brokerName", "");
					context.startActivity(intent);
				}
			// 主要内容区域，点击跳转
			} else if (viewId == R.id.lvMain || viewId == R.id.expandable_text
					|| viewId == R.id.tvTitleOrigTopic || viewId == R.id.tvTitleSystem
					|| viewId == R.id.txt_lookSystem || viewId == R.id.rvMainSystem
					|| viewId == R.id.ll_topic_root) {
				// Type 320 opens its topic detail. A noticePattern of 3 opens contentUrl in the
				// web view after passing it through UrlSecurityUtil.getSafeAkUrl. Any other tap
				// opens the post detail.
				if (data.postType == 320) {
					goToMainTopicActivity(data);
				} else {
					if(data.noticePattern == 3){
						String url = data.contentUrl;
						ActivityWebView.start((Activity) context, UrlSecurityUtil.getSafeAkUrl(url), "");
					} else {
						goToPostDetailActivity(data, position);
					}
				}
			// 转发主要内容区域，点击跳转
			} else if (viewId == R.id.rvOrigTopic || viewId == R.id.tvRemarkOrigTopic) {
				// The original post is opened with position -1 and request code 1. This branch
				// reads forwardedPostInfo directly, which the shown binding only reaches after
				// initForwardPost has made the original's block visible.
				Intent intent = new Intent(context, ActivityPostDetail.class);
				intent.putExtra("id", data.forwardedPostInfo.postGid);
				intent.putExtra("position", -1);
				// notNeedTopic is true when the host activity is itself an ActivityTopicDetail.
				intent.putExtra("notNeedTopic", context instanceof ActivityTopicDetail);
				((Activity)context).startActivityForResult(intent, 1);
			} else if (viewId == R.id.tvNoRetweeted) {
				ToastUtils.showMessage(context, "原贴已删除");
			} else if (viewId == R.id.ivPhotoOrigTopic) {
				final Intent intent2 = new Intent(context, ActivityBigPic.class);
				ArrayList<String> url = new ArrayList<String>();
				// The full-size imageUrl of every image in the original is collected, not the
				// thumbnails, and the viewer opens on index 0.
				for (int i = 0; i < data.forwardedPostInfo.imageList.size(); i++) {
					url.add(data.forwardedPostInfo.imageList.get(i).imageUrl);
				}
				intent2.putStringArrayListExtra("imgsUrl", url);
				intent2.putExtra("whichPhoto", 0);
				intent2.putExtra("postId", data.forwardedPostInfo.postGid);
				ActivityManagerUtils.getManager().goTo((Activity) context, intent2);
			} else if (viewId == R.id.tvCommentMore) {
				MobclickAgent.onEvent(context, "A_CLUB_GDPL");
				goToPostDetailActivity(data, position);
			} else if (viewId == R.id.lvComment) { // 评论
				// A comment tap is passed to the host with 0 as the second position.
				if (onClickCallBackMore != null) {
					onClickCallBackMore.onClickCallBackMore(position, 0, viewId);
				}
			} else if (viewId == R.id.lv_copysend) { // 转载
				// A forward of a deleted original is refused with a toast before anything else
				// runs.
				if (data.forwardedPostInfo != null && data.forwardedPostInfo.isDeleted){
					ToastUtils.showMessage(context, "原贴已删除");
					return;
				}
				MobclickAgent.onEvent(context, "A_CLUB_ZF");
				Bundle bundle = new Bundle();
				Intent intent1 = null;

				// The type check uses the original's postType when the record is a forward, and
				// its own postType otherwise. When that type is 112 or 113, intent1 stays null and
				// nothing is opened.
				if (data.forwardedPostInfo != null) {
					if (data.forwardedPostInfo.postType != 112
							&& data.forwardedPostInfo.postType != 113) {
						intent1 = new Intent(context, ActivityForwardCommonPost.class);
					}
				} else {
					if (data.postType != 112
							&& data.postType != 113) {
						intent1 = new Intent(context, ActivityForwardCommonPost.class);
					}
				}
				if (intent1 != null) {
					bundle.putParcelable("postRecord", data);
					intent1.putExtras(bundle);
					((Activity) context).startActivityForResult(intent1,
							1);
				}
			} else if (viewId == R.id.lvPraise) { // 点赞
				// The praise button stays disabled until the next bind of this row, which blocks
				// double taps. The view toggles right away, and the host is told through the
				// callback.
				viewHolder.lvPraise.setEnabled(false);
				viewHolder.praiseView.toggle(data.isPraise);
				if (onClickCallBackMore != null) {
					onClickCallBackMore.onClickCallBackMore(position, 0, viewId);
				}
			} else if (viewId == R.id.tvDelete || viewId == R.id.txt_delete) {
				// Both delete ids go through the confirmation dialog, and the id decides what
				// happens after confirmation.
				createDeleteDialog(position, viewId);
			} else if (viewId == R.id.btnAddTopic) {
				MobclickAgent.onEvent(context, "A_CLUB_SYHT");
				if (onClickCallBackMore != null) {
					onClickCallBackMore.onClickCallBackMore(position, 0, viewId);
				}
			} else if (viewId == R.id.rvMainTopic) {
				goToMainTopicActivity(data);
			} else if (viewId == R.id.tv_topic_1) {
				goToHotTopic(0);
			} else if (viewId == R.id.tv_topic_2) {
				goToHotTopic(1);
			} else if (viewId == R.id.tv_topic_3) {
				goToHotTopic(2);
			} else if (viewId == R.id.tv_topic_4) {
				goToHotTopic(3);
			} else if (viewId == R.id.tv_more_topic) {
				goToTopicList();
			} else if (viewId == R.id.include_video_card) {
				// This branch reads videoVO directly. initVideoItem binds this listener only when
				// the record has one.
				Intent intentVideoPlayer = new Intent(context, ActClubPlayer.class);
				intentVideoPlayer.putExtra("videopath", data.videoVO.getVideoUrl());
				intentVideoPlayer.putExtra("previewUrl", data.videoVO.getPreviewUrl());
				context.startActivity(intentVideoPlayer);
			}
		}
	}

	private void goToMainTopicActivity(PostRecordVO data) {
		// goFoResult is called with request code 1, the same code the detail screens use.
		Intent intent = new Intent(context, ActivityTopicDetail.class);
		intent.putExtra("isTopic", true);
		intent.putExtra("title", data.title);
		intent.putExtra("talkType", data.postGid);
		ActivityManagerUtils.getManager().goFoResult((Activity) context, intent, 1);
	}

	private void goToPostDetailActivity(PostRecordVO data, int position) {
		// The adapter position is passed as an extra. The forwarded-original path in
		// LvButtonListener sends -1 instead.
		Intent intent = new Intent(context, ActivityPostDetail.class);
		intent.putExtra("id", data.postGid);
		intent.putExtra("position", position);
		intent.putExtra("notNeedTopic", context instanceof ActivityTopicDetail);
		((Activity)context).startActivityForResult(intent, 1);
	}

	private void goToTopicList(){
		Intent intent = new Intent(context, ActivityTopicList.class);
		ActivityManagerUtils.getManager().goTo((Activity) context, intent);
	}
	
	/**
	 * Opens a topic by the name and id taken from a post's topic tag, with the same extras and
	 * request code as goToMainTopicActivity.
	 */
	private void goToTopic(String title, String talkType){
		Intent intent = new Intent(context, ActivityTopicDetail.class);
		intent.putExtra("isTopic", true);
		intent.putExtra("title", title);
		intent.putExtra("talkType", talkType);
		ActivityManagerUtils.getManager().goFoResult((Activity) context, intent, 1);
	}

	@Override
	public void clearTo(List<PostRecordVO> list) {
		// The map is cleared before the list swap so the new records do not inherit expanded
		// states by position.
		collapsedStatus.clear();
		super.clearTo(list);
	}

	private void goToHotTopic(int position){
		// An index past the end of hotTopics, such as 3 with only two topics, is ignored.
		if(hotTopics != null && position < hotTopics.size()) {
			Intent intent = new Intent(context, ActivityTopicDetail.class);
			intent.putExtra("isTopic", true);
			intent.putExtra("title", hotTopics.get(position).title);
			intent.putExtra("talkType", hotTopics.get(position).postGid);
			ActivityManagerUtils.getManager().goFoResult((Activity) context, intent, 1);
		}
	}

	private void goToSystemPostList(SimpleBrokerInfoVO ownerInfo){
		// A null owner opens nothing. Otherwise the whole owner record is passed as an extra.
		if(ownerInfo != null) {
			Intent intent = new Intent(context, ActivityOfficialPost.class);
			intent.putExtra("ownerInfo", ownerInfo);
			ActivityManagerUtils.getManager().goTo((Activity) context, intent);
		}
	}

	private void createDeleteDialog(final int position, final int viewId) {
		// A confirm dialog with an empty title. Cancel only dismisses it.
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("");
		builder.setMessage("要删除这条帖子吗？");
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {


			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);
				dialog.dismiss();
				// Only the failed-send delete button removes the record locally. It drops it from
				// the list, refreshes, and deletes it from SendingPostsCache using the record's
				// postGid as the local id. The size check guards against a list that shrank while
				// the dialog was open.
				if (viewId == R.id.btn_delete_post && position < getList().size() && getList().get(position) != null) {
					String localId = getList().get(position).postGid;
					getList().remove(position);
					notifyDataSetChanged();
					SendingPostsCache.getInstance().deleteSendingPostByLocalId(localId);
				} else if (onClickCallBackMore != null) {
						// Every other delete id is handed to the host, which owns server-side
						// deletion. With no callback set, confirming does nothing.
						onClickCallBackMore.onClickCallBackMore(position, 0, viewId);
					}
			}
		}).setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);
				dialog.dismiss();
			}
		});
		// The dialog is shown first, then reported to VdsAgent.showDialog.
		CustomDialog deleteDialog = builder.createTransferDialog();
		deleteDialog.show();
		VdsAgent.showDialog((Dialog) deleteDialog);
	}

	/*************** 评论回调 ********************/
	public interface OnClickCallBackMore {
		/**
		 * position is the row in this adapter, position2 is a comment index within that row (0
		 * when the tap was not on a comment row), and viewId is the clicked view's id.
		 */
		void onClickCallBackMore(int position, int position2, int viewId);
	}

	/**
	 * Public and nullable. Every caller in this adapter checks it for null before use.
	 */
	public OnClickCallBackMore onClickCallBackMore;

	/**
	 * Must be set before users tap comment, praise, add-topic or non-local delete actions, or
	 * those actions have no effect.
	 */
	public void setOnClickCallBackMore(OnClickCallBackMore onClickCallBackMore) {
		this.onClickCallBackMore = onClickCallBackMore;
	}
	
	/**
	 * Caches the card's views for one inflated row. Several fields are bound to ids with different
	 * names, such as rvOrigPost to rvOrigTopic, locationLayout to rl_publish_location and llRoot
	 * to ll_topic_root.
	 */
	private class ViewHolder {
		// 主要内容区域
		RelativeLayout rvHead;
		RoundStrokeImageView ivHead;// 头像
		TextView tvName;// 用户名
		ImageView ivStar;
		TextView tvCompany;// 公司名
		ImageView ivLevel;// 等级
		TextView tvTitle;
		LinearLayout lvEdit; // 编辑栏
		LinearLayout lvPraise; // 点赞
		PraiseView praiseView; // 点赞View
		LinearLayout lvComment; // 评论
		// 置顶热贴
		LinearLayout llHot;
		TextView tvHotFirst;
		TextView tvHotSecond;
		TextView txt_delete;
		TextView txt_preview_count;
		RelativeLayout rlCopySendCommentFunc;
		TextView tvDiscoveryCommentCount;
		TextView tvDiscoveryPraiseCount;
		// 图片
	    MultiGridView talk_content_gridView;
		View include_video_card;
		ImageView iv_club_card_video_over;

		// 话题
		RelativeLayout rvMainTopic; // 话题
		TextView tvTitleTopic;
		ImageView ivTopic;
		Button btnAddTopic;
		TextView tvTopicTag;
		TextView tvChannelTag;

		LinearLayout lv_copysend; // 复制和转载
		// 点赞评论
	
		LinearLayout lvPraiseComment;
		RelativeLayout rvLayoutPraise;
		TextView tvPraisePeople;
		View ivTempLine;
		RelativeLayout rvCommentList;
		MultiListView lVi_comment; // 评论列表
		TextView tvCommentMore;
	
		// 转发
		RelativeLayout rvOrigPost;
		ImageView ivPhotoOrigPost;
		TextView tvRemarkOrigPost;
		TextView tvRemarkOrigBroker;
		TextView tvNoRetweeted;// 原贴丢失
		// 时间,地址
		TextView tvTime;
		TextView tvAddress; // 地址
		RelativeLayout locationLayout;

		ExpandableTextView tvRemark;// 可展开的textview
		LinearLayout lvMain;
		RelativeLayout rvPerson;
		LinearLayout llStarRecommend;
		TextView tvStarRecommend;// 明星推荐
		LinearLayout llRoot;
		SimpleCommentAdapter mainCommentAdapter;// 评论Adapter
		// house
		LinearLayout lvMainHouse;
		
		RelativeLayout rlHouseCard;
		LinearLayout ll_house_right;
		TextView tvOrigContent;
		
		TextView tv_rentArea;
		TextView tv_STCWY;
		TextView tv_rentAmount;
		TextView tv_villageName;
		TextView tv_type;
		
		TextView tvFirstTopic;
		TextView tvSecondTopic;
		TextView tvThirdTopic;
		TextView tvForthTopic;
		TextView tvMoreTopic;
		
	    RelativeLayout rvMainSystem;
		ImageView img_type;
		TextView tvTitleSystem;
		ImageView ivSystem;
		TextView txt_lookSystem;
		LinearLayout llMainHotTopic;
	    PostImageAdapter postImageAdapter;
		ProgressBar pbSending;
		LinearLayout sendingShadow;
		TextView tvResend;
		TextView tvDeletePost;

		RelativeLayout rlForwardPostImage;
		ImageView ivPhotoOrigTopic;
		ImageView ivPhotoOrigTopic2;
		ImageView ivPhotoOrigTopic3;
		TextView tvOrigImageCount;
		public ViewHolder(View convertView){
			rvHead = (RelativeLayout) convertView.findViewById(R.id.rvHead);
			ivHead = (RoundStrokeImageView) convertView.findViewById(R.id.ivHead);
			tvName = (TextView) convertView.findViewById(R.id.tvName);
			ivStar = (ImageView) convertView.findViewById(R.id.ivStar);
			// The layout id is spelled tvCommpany, so the field and the id do not match.
			tvCompany = (TextView) convertView.findViewById(R.id.tvCommpany);
			ivLevel = (ImageView) convertView.findViewById(R.id.ivLevel);
			tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			lvEdit = (LinearLayout) convertView.findViewById(R.id.lvEdit);
			lvPraise = (LinearLayout) convertView.findViewById(R.id.lvPraise);
			praiseView = (PraiseView) convertView.findViewById(R.id.praise_view);
			lvComment = (LinearLayout) convertView.findViewById(R.id.lvComment);
			llHot = (LinearLayout) convertView.findViewById(R.id.ll_hot);
			tvHotFirst = (TextView) convertView.findViewById(R.id.tv_hot_tag_first);
			tvHotSecond = (TextView) convertView.findViewById(R.id.tv_hot_tag_second);
			txt_delete = (TextView) convertView.findViewById(R.id.txt_delete);
			txt_preview_count = (TextView) convertView.findViewById(R.id.txt_preview_count);
			rlCopySendCommentFunc = (RelativeLayout) convertView.findViewById(R.id.rl_copysend_comment_func);
			tvDiscoveryCommentCount = (TextView) convertView.findViewById(R.id.tv_discovery_comment_count);
			tvDiscoveryPraiseCount = (TextView) convertView.findViewById(R.id.tv_discovery_praise_count);
			talk_content_gridView = (MultiGridView) convertView.findViewById(R.id.talk_content_gridView);
			include_video_card = convertView.findViewById(R.id.include_video_card);
			iv_club_card_video_over = (ImageView) convertView
					.findViewById(R.id.iv_club_card_video_over);
			rvMainTopic = (RelativeLayout) convertView.findViewById(R.id.rvMainTopic);
			tvTitleTopic = (TextView) convertView.findViewById(R.id.tvTitleTopic);
			ivTopic = (ImageView) convertView.findViewById(R.id.ivTopic);
			btnAddTopic = (Button)convertView.findViewById(R.id.btnAddTopic);
			tvTopicTag = (TextView) convertView.findViewById(R.id.tv_post_tag_topic);
			tvChannelTag = (TextView) convertView.findViewById(R.id.tv_post_tag_channel);
			lv_copysend = (LinearLayout) convertView.findViewById(R.id.lv_copysend);
			lvPraiseComment = (LinearLayout) convertView.findViewById(R.id.lvPraiseComment);
			rvLayoutPraise = (RelativeLayout) convertView.findViewById(R.id.rvLayoutPraise);
			tvPraisePeople = (TextView) convertView.findViewById(R.id.tv_praise_people);
			ivTempLine = convertView.findViewById(R.id.ivTempLine);
			rvCommentList = (RelativeLayout) convertView.findViewById(R.id.rvCommentList);
			lVi_comment = (MultiListView) convertView.findViewById(R.id.lVi_comment);
			tvCommentMore = (TextView) convertView.findViewById(R.id.tvCommentMore);
			// LvButtonListener matches the original-post block by this id, rvOrigTopic, not by the
			// field name.
			rvOrigPost = (RelativeLayout) convertView.findViewById(R.id.rvOrigTopic);
			tvRemarkOrigPost = (TextView) convertView.findViewById(R.id.tvRemarkOrigTopic);
			tvRemarkOrigBroker = (TextView) convertView.findViewById(R.id.tvRemarkOrigBroker);
			tvNoRetweeted = (TextView) convertView.findViewById(R.id.tvNoRetweeted);
			tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
			locationLayout = (RelativeLayout) convertView.findViewById(R.id.rl_publish_location);
			tvRemark = (ExpandableTextView) convertView.findViewById(R.id.tvRemark);
			lvMain = (LinearLayout) convertView.findViewById(R.id.lvMain);
			rvPerson = (RelativeLayout) convertView.findViewById(R.id.rvPerson);
			llStarRecommend = (LinearLayout)convertView.findViewById(R.id.star_recommend_title);
			tvStarRecommend = (TextView) convertView.findViewById(R.id.tv_star_recommend);
			// The root is ll_topic_root, which is one of the ids LvButtonListener treats as the
			// main content area.
			llRoot = (LinearLayout) convertView.findViewById(R.id.ll_topic_root);
			lvMainHouse = (LinearLayout) convertView.findViewById(R.id.lvMainHouse);
			rlHouseCard = (RelativeLayout) convertView.findViewById(R.id.rl_house);
			ll_house_right = (LinearLayout) convertView.findViewById(R.id.ll_house_right);
			tvOrigContent = (TextView) convertView.findViewById(R.id.tvOrigContent);
			tv_rentArea = (TextView) convertView.findViewById(R.id.tv_rentArea);
			tv_STCWY = (TextView) convertView.findViewById(R.id.tv_STCWY);
			tv_rentAmount = (TextView) convertView.findViewById(R.id.tv_rentAmount);
			tv_villageName = (TextView) convertView.findViewById(R.id.tv_villageName);
			tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			tvFirstTopic = (TextView) convertView.findViewById(R.id.tv_topic_1);
			tvSecondTopic = (TextView) convertView.findViewById(R.id.tv_topic_2);
			tvThirdTopic = (TextView) convertView.findViewById(R.id.tv_topic_3);
			tvForthTopic = (TextView) convertView.findViewById(R.id.tv_topic_4);
			tvMoreTopic = (TextView) convertView.findViewById(R.id.tv_more_topic);
	        rvMainSystem =  (RelativeLayout) convertView.findViewById(R.id.rvMainSystem);
			img_type = (ImageView) convertView.findViewById(R.id.img_type);
			tvTitleSystem = (TextView) convertView.findViewById(R.id.tvTitleSystem);
			ivSystem = (ImageView) convertView.findViewById(R.id.ivSystem);
			txt_lookSystem = (TextView) convertView.findViewById(R.id.txt_lookSystem);
			llMainHotTopic = (LinearLayout) convertView.findViewById(R.id.ll_main_hot_topics);
			pbSending = (ProgressBar) convertView.findViewById(R.id.pb_sending);
			sendingShadow = (LinearLayout) convertView.findViewById(R.id.sending_shadow);
			tvResend = (TextView)convertView.findViewById(R.id.btn_resend);
			tvDeletePost = (TextView)convertView.findViewById(R.id.btn_delete_post);
			rlForwardPostImage = (RelativeLayout)convertView.findViewById(R.id.rl_forward_post_image);
			ivPhotoOrigTopic = (ImageView) convertView.findViewById(R.id.ivPhotoOrigTopic);
			ivPhotoOrigTopic2 = (ImageView) convertView.findViewById(R.id.ivPhotoOrigTopic2);
			ivPhotoOrigTopic3 = (ImageView) convertView.findViewById(R.id.ivPhotoOrigTopic3);
			tvOrigImageCount = (TextView) convertView
                      .findViewById(R.id.tv_more_orig_photo_count);
		   // When WuZhouNianTools reports open, the head container grows to 38 by 54 dp with the
		   // wuzhounian_crown background, the avatar shrinks to 35 dp with a 2 dp bottom margin,
		   // and the person row gets a 10 dp top padding. This runs once per inflated view, so a
		   // later change to the flag affects only newly inflated rows.
		   if (WuZhouNianTools.getInstance().isWuZhouNianOpen()){
			   ViewGroup.LayoutParams layoutParams = rvHead.getLayoutParams();
			   layoutParams.width = AbScreenUtil.dip2px(38);
			   layoutParams.height = AbScreenUtil.dip2px(54);
			   rvHead.setLayoutParams(layoutParams);
			   rvHead.setBackgroundResource(R.drawable.wuzhounian_crown);

			   RelativeLayout.LayoutParams imageViewLayoutParams = (RelativeLayout.LayoutParams) ivHead.getLayoutParams();
			   imageViewLayoutParams.height = AbScreenUtil.dip2px( 35);
			   imageViewLayoutParams.width = AbScreenUtil.dip2px( 35);
			   imageViewLayoutParams.setMargins(0,0,0,AbScreenUtil.dip2px( 2));
			   ivHead.setLayoutParams(imageViewLayoutParams);

			   // This is a local lookup of the same rvPerson view that the field already holds.
			   // Only its top padding changes, and the other paddings are kept.
			   RelativeLayout rvPerson = (RelativeLayout) convertView.findViewById(R.id.rvPerson);
			   rvPerson.setPadding(rvPerson.getPaddingLeft(),AbScreenUtil.dip2px( 10),rvPerson.getPaddingRight(),rvPerson.getPaddingBottom());
		   }
		}
	}
}
