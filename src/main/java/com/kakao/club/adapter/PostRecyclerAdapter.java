/*
 * Binds a mixed feed of post records to a single card layout, item_index_body_card. Each bind
 * first hides every section of the card, then the record's numeric postType picks the section to
 * fill: a no-data placeholder, house or customer posts, system notices, topic cards, a horizontal
 * hot-topic strip, a recommended-broker strip, or an ordinary post with images, forwarded content
 * and video. The code treats positions given to convert as counting the header rows reported by an
 * optional RecyclerHeaderDelegate, so listeners subtract that count before indexing the data list.
 * replaceAll and notifyRecommendFriendsChanged insert synthetic records for the placeholder and
 * the recommendation strip, and keep friendRecommendPosition pointing at the strip. Card clicks go
 * through LvButtonListener, which either opens another screen or reports a data index, a type and
 * a view id to OnClickCallBackMore.
 */
package com.kakao.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.support.utils.AbUserCenter;
import com.kakao.club.activity.ActClubPlayer;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.club.activity.ActivityBrokerPost;
import com.kakao.club.activity.ActivityOfficialPost;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.club.activity.ActivityPublish;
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
import com.kakao.club.vo.broker.RecommendBrokerVO;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.club.vo.topic.PostTopicRecordVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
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
 * 贴子列表
 */
public class PostRecyclerAdapter extends CommonRecyclerviewAdapter<PostRecordVO> {
    /**
     * Receives the actions this adapter does not finish itself, such as comment, praise, add-topic
     * and confirmed deletes. Card buttons pass the data index, 0 and the clicked view id. The
     * comment list passes the index plus the type and value reported by SimpleCommentAdapter.
     * Every call site checks it for null, so leaving it unset silently drops those actions.
     */
    public OnClickCallBackMore onClickCallBackMore;
    /**
     * Set once in the constructor. When true, ordinary posts never show their channel tag, even
     * when the post carries a column title.
     */
    private boolean isColumnList = false;
    /**
     * Width value supplied by the caller. Grid columns for two or more images are sized at 27% of
     * it, and it is also handed to each PostImageAdapter.
     */
    private int screenWidth;
    /**
     * The signed-in user's broker id, read once in the constructor. It is compared with each post
     * owner's id to decide whether the delete button shows, and it is passed to every
     * SimpleCommentAdapter.
     */
    private String brokerId;
    /**
     * Source list for the hot-topic strip drawn on postType -2 rows. When it is non-empty, it also
     * hides the divider on that row and on the row just before it.
     */
    private List<PostTopicRecordVO> hotTopics;
    /**
     * Source list for the recommendation strip. A non-empty list makes replaceAll and
     * notifyRecommendFriendsChanged insert a synthetic postType -3 record into the data.
     */
    private List<RecommendBrokerVO> recommendFriends;
    /**
     * Data index of the synthetic -3 record, or -1 when no strip is present. It keeps the value 2
     * until the first replaceAll. notifyRecommendFriendsChanged removes whatever sits at this
     * index, so the data list must not shift between insertion and that call.
     */
    private int friendRecommendPosition = 2; //推荐好友位置
    /**
     * The value "friend" hides the publish button on the empty placeholder; otherwise the value is
     * sent to the publish screen as columnId. initNoData calls equals on it, so it must be
     * non-null when a placeholder row binds.
     */
    private String channelId;
    /**
     * Supplies the header count. When it is null, positions are used unchanged by isNextSpecial
     * and getPositionWithoutHeader.
     */
    private RecyclerHeaderDelegate delegate; //HeaderView 代理
    /**
     * When true, the owner row shows the iv518Crown badge for owners that are not admins. It is
     * read at bind time, so rows already on screen change only after the next rebind.
     */
    private boolean is518 = false;

    /**
     * 收缩状态数组
     */
    private SparseBooleanArray collapsedStatus;
    /**
     * 是否为话题贴
     */
    private boolean isTopicPosts;
    /**
     * 是否为发现贴
     */
    private boolean isDiscovery;

    /**
     * Every row type uses the same layout. That is why convert must reset all sections on each
     * bind instead of relying on per-type view holders. collapsedStatus is created empty here.
     */
    public PostRecyclerAdapter(Context context, int screenWidth, boolean isColumnList, String channelId) {
        super(context, R.layout.item_index_body_card);
        this.screenWidth = screenWidth;
        brokerId = AbUserCenter.getBrokerID();
        this.isColumnList = isColumnList;
        this.channelId = channelId;
        collapsedStatus = new SparseBooleanArray();
    }

    /**
     * Only stores the reference. The strip reads the list when a -2 row binds, so callers must
     * refresh the adapter for a change to show.
     */
    public void setHotTopics(List<PostTopicRecordVO> hotTopics) {
        this.hotTopics = hotTopics;
    }

    /**
     * Only stores the list. The -3 record is added or moved only by the next replaceAll or
     * notifyRecommendFriendsChanged, and the strip's click handler indexes this same list.
     */
    public void setRecommendFriends(List<RecommendBrokerVO> recommendFriends) {
        this.recommendFriends = recommendFriends;
    }

    /**
     * When true, post text skips the topic tag and topic splitting, and a forwarded topic post's
     * text uses the plain forward formatting.
     */
    public void setIsTopicPosts(boolean isTopicPosts) {
        this.isTopicPosts = isTopicPosts;
    }

    /**
     * When true, the praise and comment lists, the edit button and the delete button are hidden,
     * and plain comment and praise counts show instead.
     */
    public void setDiscovery(boolean isDiscovery) {
        this.isDiscovery = isDiscovery;
    }

    @Override
    protected void convert(ViewRecycleHolder helper, PostRecordVO postRecordVO, int position) {
        // The head section runs before any reset because it decides on its own whether the owner
        // row shows. For topic, hot-topic and recommendation rows it hides that row and returns
        // early.
        initHeadView(helper, postRecordVO, position);
        // Recycled holders keep whatever a previous post made visible, so every optional section
        // is hidden here. The switch below then re-shows only the parts this record needs.
        helper.getView(R.id.ll_nodata).setVisibility(View.GONE);
        helper.getView(R.id.ll_topic_root).setVisibility(View.GONE);
        helper.getView(R.id.lvMainHouse).setVisibility(View.GONE);
        helper.getView(R.id.rvMainTopic).setVisibility(View.GONE);
        helper.getView(R.id.rvRecommend).setVisibility(View.GONE);
        helper.getView(R.id.rvMainSystem).setVisibility(View.GONE);
        helper.getView(R.id.lvMain).setVisibility(View.GONE);
        helper.getView(R.id.ll_main_hot_topics).setVisibility(View.GONE);
        helper.getView(R.id.rvOrigTopic).setVisibility(View.GONE);
        helper.getView(R.id.tvNoRetweeted).setVisibility(View.GONE);
        helper.getView(R.id.talk_content_gridView).setVisibility(View.GONE);
        helper.getView(R.id.tv_post_tag_topic).setVisibility(View.GONE);
        helper.getView(R.id.tv_post_tag_channel).setVisibility(View.GONE);
        helper.getView(R.id.include_video_card).setVisibility(View.GONE);
        // 热门话题、推荐好友及其前一条隐藏分隔线
        if (StringUtil.isListNoNull(hotTopics) &&
                (postRecordVO.postType == -2 || isNextSpecial(position, -2))) {
            // The divider is hidden on a hot-topic or recommendation row and on the row just above
            // one, but only while the matching list is non-empty. With one header, the row at
            // position 3 checks data index 3 via isNextSpecial, which is the record after its own
            // index 2.
            helper.getView(R.id.card_divider).setVisibility(View.GONE);
        } else if (StringUtil.isListNoNull(recommendFriends) &&
                (postRecordVO.postType == -3 || isNextSpecial(position, -3))) {
            helper.getView(R.id.card_divider).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.card_divider).setVisibility(View.VISIBLE);
        }

        // Type codes below come from the record. Any code not listed falls through to the
        // ordinary-post rendering.
        switch (postRecordVO.postType) {
            case -4: // 无数据
                initNoData(helper, postRecordVO);
                break;
            case 112:
            case 113: // 房源/客源贴
                initHousePost(helper, postRecordVO, position);
                break;
            case 211:
            case 221:
            case 230:
            case 241: // 公告
                // All four notice codes share initSystemPost and differ only in the type icon; the
                // activity, hot-building and news groups below follow the same pattern.
                helper.getView(R.id.img_type).setBackgroundResource(R.drawable.ico_notice);
                initSystemPost(helper, postRecordVO, position);
                break;
            case 214:
            case 224:
            case 244: // 活动
                helper.getView(R.id.img_type).setBackgroundResource(R.drawable.ico_huodong);
                initSystemPost(helper, postRecordVO, position);
                break;
            case 212:
            case 222:
            case 242: // 热门楼盘
                helper.getView(R.id.img_type).setBackgroundResource(R.drawable.ico_hotbuilding);
                initSystemPost(helper, postRecordVO, position);
                break;
            case 213:
            case 223:
            case 243: // 资讯
                helper.getView(R.id.img_type).setBackgroundResource(R.drawable.ico_news);
                initSystemPost(helper, postRecordVO, position);
                break;
            case 310:
            case 320: // 话题
                initTopic(helper, postRecordVO, position);
                break;
            case -2: // 热门话题
                initHotTopic(helper, postRecordVO);
                break;
            case -3: // 推荐好友
                initFriendRecommend(helper);
                break;
            default:
                initCommonPost(helper, postRecordVO, position);
                break;
        }

        // Set for every row type after the switch. Taps on the card body therefore go through
        // LvButtonListener's main-area branch whichever section the switch filled.
        helper.getView(R.id.ll_topic_root).setOnClickListener(new LvButtonListener(helper, position, postRecordVO));
    }

    /**
     * 无数据时的占位
     */
    private void initNoData(ViewRecycleHolder helper, PostRecordVO postRecordVO) {
        // The placeholder is inserted by replaceAll or notifyRecommendFriendsChanged when the data
        // list would otherwise be empty. It offers a publish shortcut unless the channel is
        // "friend" or the record sets hidePusbLishBtn.
        helper.getView(R.id.ll_nodata).setVisibility(View.VISIBLE);
        if (channelId.equals("friend") || postRecordVO.hidePusbLishBtn) {
            ((TextView) helper.getView(R.id.tv_hint_1)).setText("暂无帖子");
            helper.getView(R.id.tv_publish).setVisibility(View.GONE);
            helper.getView(R.id.tvPublishAlert).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_publish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the publish screen preset to this channel, and selectModeEnable lets
                    // the user switch the publish mode there.
                    Intent intent = new Intent(mContext, ActivityPublish.class);
                    intent.putExtra("columnId", channelId);
                    intent.putExtra("selectModeEnable", true); //允许切换模式
                    mContext.startActivity(intent);
                }
            });
            helper.getView(R.id.tv_publish).setVisibility(View.VISIBLE);
            helper.getView(R.id.tvPublishAlert).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否下一item 是指定类型
     */
    private boolean isNextSpecial(int position, int postType) {
        // Without a delegate there is no header offset to apply, so the method reports false for
        // every row.
        if (delegate == null) {
            return false;
        }
        // Converts the adapter position to a data index and steps one forward. For example, with
        // two headers position 3 becomes 1 and then 2. Indexes below zero or past the end give
        // false instead of throwing.
        position -= delegate.getHeaderCount();
        position ++;
        if (position < 0 || position >= getDatas().size()) return false;
        return getDatas().get(position).postType == postType;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void replaceAll(List<PostRecordVO> elem) {
        // A null list empties the adapter through clear() instead of inserting a placeholder.
        if (elem == null) {
            clear();
        } else {
            // Expansion states are keyed by position, so they are dropped with the old list;
            // otherwise a new post at the same position would open in the old post's expanded
            // state.
            collapsedStatus.clear();
            mDatas.clear();
            mDatas.addAll(elem);
            if (StringUtil.isListNoNull(recommendFriends)) {
                PostRecordVO friend = new PostRecordVO();
                friend.postType = -3;
                // With more than two posts the strip goes in at index 2. For example, 5 posts
                // become 6 records with the strip third. With 0 to 2 posts it is appended, so 2
                // posts give index 2 and an empty list gives index 0, with no -4 placeholder added
                // in that case.
                if (mDatas.size() > 2) {
                    friendRecommendPosition = 2;
                    mDatas.add(friendRecommendPosition, friend);
                } else {
                    mDatas.add(friend);
                    friendRecommendPosition = mDatas.size() - 1;
                }
            } else {
                // With no recommendations the index is marked absent. An empty list then gets one
                // -4 placeholder record so the no-data card renders.
                friendRecommendPosition = -1;
                if (mDatas.size() == 0) {
                    PostRecordVO noData = new PostRecordVO();
                    noData.postType = -4;
                    mDatas.add(noData);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void notifyRecommendFriendsChanged() {
        // Removes the strip from its recorded index, when that index is still inside the list. If
        // that leaves the list empty, a placeholder takes its place so the list never renders
        // blank.
        if (friendRecommendPosition >= 0 && mDatas.size() > friendRecommendPosition) {
            mDatas.remove(friendRecommendPosition);
            friendRecommendPosition = -1;
            if (mDatas.size() == 0) {
                PostRecordVO noData = new PostRecordVO();
                noData.postType = -4;
                mDatas.add(noData);
            }
        }

        //多于2条时推荐好友放在index 2，否则放在末尾
        if (StringUtil.isListNoNull(recommendFriends)) {
            // A lone placeholder is dropped before the strip is inserted, so the strip never sits
            // beside the no-data card.
            if (mDatas.size() == 1 && mDatas.get(0).postType == -4) {
                mDatas.clear();
            }
            PostRecordVO friend = new PostRecordVO();
            friend.postType = -3;
            // Placement follows the same rule as replaceAll. For example, 3 posts put the strip at
            // index 2 and shift the third post to index 3.
            if (mDatas.size() > 2) {
                friendRecommendPosition = 2;
                mDatas.add(friendRecommendPosition, friend);
            } else {
                mDatas.add(friend);
                friendRecommendPosition = mDatas.size() - 1;
            }
        }
        notifyDataSetChanged();
    }

    public void setOnClickCallBackMore(OnClickCallBackMore onClickCallBackMore) {
        this.onClickCallBackMore = onClickCallBackMore;
    }

    //帖子里是否含房源信息
    private boolean containHouseInfo(PostRecordVO postRecordVO) {
        // Type 113 records are checked for a customer object; every other type is checked for a
        // house object. The result decides whether the house card is shown.
        PostSocialNetworkVO customer = null;
        PostHouseVO house = null;
        int postType = postRecordVO.postType;
        if (postType == 113) {
            customer = postRecordVO.customer;
        } else {
            house = postRecordVO.house;
        }
        return customer != null || house != null;
    }

    private boolean containForwardHouse(ForwardedPostInfoVO forwardedPostInfo) {
        // Same rule as containHouseInfo, applied to a forwarded post's fields.
        PostSocialNetworkVO customer = null;
        PostHouseVO house = null;
        int postType = forwardedPostInfo.postType;
        if (postType == 113) {
            customer = forwardedPostInfo.customer;
        } else {
            house = forwardedPostInfo.house;
        }
        return customer != null || house != null;
    }

    //初始化普通贴
    private void initCommonPost(ViewRecycleHolder helper, final PostRecordVO data, final int position) {
        // The ordinary post shows the shared body (text, time, location, praise, comments), then
        // the image grid, channel tag, forwarded content and video.
        helper.getView(R.id.ll_topic_root).setVisibility(View.VISIBLE);
        helper.getView(R.id.lvMain).setVisibility(View.VISIBLE);
        initPostCommonView(helper, data, position);

        // A null image list is treated as zero images, which leaves the grid hidden as reset in
        // convert.
        int photoSize = data.imageList == null ? 0 : data.imageList.size();

        // Column layout by count: 1 image gives one full-width column; 2 or 4 images give 2
        // columns; any other count gives 3 columns. Multi-column widths are truncated to 27% of
        // screenWidth, so 1080 gives 291.
        if (photoSize > 0) {
            helper.getView(R.id.talk_content_gridView).setVisibility(View.VISIBLE);
            if (photoSize == 1) {
                ((MultiGridView) helper.getView(R.id.talk_content_gridView)).setNumColumns(1);
                ((MultiGridView) helper.getView(R.id.talk_content_gridView)).setColumnWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            } else if (photoSize == 2 || photoSize == 4) {
                ((MultiGridView) helper.getView(R.id.talk_content_gridView)).setNumColumns(2);
                ((MultiGridView) helper.getView(R.id.talk_content_gridView)).setColumnWidth((int) (0.27f * screenWidth));
            } else {
                ((MultiGridView) helper.getView(R.id.talk_content_gridView)).setNumColumns(3);
                ((MultiGridView) helper.getView(R.id.talk_content_gridView)).setColumnWidth((int) (0.27f * screenWidth));
            }
        }
        //图片部分
        final PostImageAdapter mAdapter = (PostImageAdapter) ((MultiGridView) helper.getView(R.id.talk_content_gridView)).getAdapter();
        // The grid's existing adapter is reused only when it was built for this same postGid.
        // Otherwise a fresh adapter and item listener are installed, so a recycled grid never
        // opens the previous post's detail page.
        if (mAdapter == null || mAdapter.getPostGid() == null || !mAdapter.getPostGid().equals(data.postGid)) {
            PostImageAdapter mAdapter1 = new PostImageAdapter(mContext, screenWidth, data.postGid);
            ((MultiGridView) helper.getView(R.id.talk_content_gridView)).setAdapter(mAdapter1);
            ((MultiGridView) helper.getView(R.id.talk_content_gridView)).setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    // Tapping any image opens the post detail page rather than a single-image
                    // viewer.
                    goToPostDetailActivity(data, position);
                }
            });
            // Reusing the adapter still reloads the image list, so changes to this post's images
            // show up.
            mAdapter1.clearTo(data.imageList);
        } else {
            mAdapter.clearTo(data.imageList);
        }

        // The channel tag needs a non-empty column title and is never shown in a column list.
        if (!isColumnList && data.columnVO != null && !StringUtil.isNullOrEmpty(data.columnVO.title)) {
            helper.getView(R.id.tv_post_tag_channel).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_post_tag_channel)).setText(data.columnVO.title);
            helper.getView(R.id.tv_post_tag_channel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tag does not navigate directly. It broadcasts a response with
                    // cmd 518 and the column id through TViewWatcher.notifyAll, and whichever
                    // watcher handles that command reacts.
                    BaseResponse baseResponse = new BaseResponse<String>();
                    baseResponse.setCmd(518);
                    baseResponse.setData(data.columnVO.columnId);
                    TViewWatcher.newInstance().notifyAll(baseResponse);
                }
            });
        } else {
            helper.getView(R.id.tv_post_tag_channel).setVisibility(View.GONE);
        }


        // Forwarded content and video run last, so they can re-show sections that convert hid.
        initForwardPost(helper, data, position);

        initVideoItem(helper, data, position);
    }

    //视频item
    private void initVideoItem(ViewRecycleHolder helper, PostRecordVO data, int position) {
        // With no video, the included card is hidden and its click listener removed. A recycled
        // card therefore cannot open a previous post's video.
        if (AbPreconditions.checkNotNullRetureBoolean(data.videoVO)) {
            helper.getView(R.id.include_video_card).setVisibility(View.VISIBLE);
            helper.getView(R.id.include_video_card).setOnClickListener(new LvButtonListener(helper, position, data));
            // The preview image uses xg_default both while loading and when loading fails.
            Glide.with(BaseLibConfig.getContext()).load(data.videoVO.getPreviewUrl()).fitCenter()
                    .error(R.drawable.xg_default)
                    .placeholder(R.drawable.xg_default)
                    .into((ImageView) helper.getView(R.id.iv_club_card_video_over));
        } else {
            helper.getView(R.id.include_video_card).setVisibility(View.GONE);
            helper.getView(R.id.include_video_card).setOnClickListener(null);
        }
    }

    /**
     * 转贴关联 原帖推荐
     */
    private void initForwardPost(ViewRecycleHolder helper, PostRecordVO postRecordVO, int position) {

        // A forwarded post that is missing or marked deleted skips the preview and falls to the
        // else branch, which handles the deleted notice.
        ForwardedPostInfoVO forwardedPostInfo = postRecordVO.forwardedPostInfo;
        if (forwardedPostInfo != null && !forwardedPostInfo.isDeleted) {
            helper.getView(R.id.tvNoRetweeted).setVisibility(View.GONE);
            helper.getView(R.id.rvOrigTopic).setVisibility(View.VISIBLE);

            //原贴 发帖人+名字+内容
            if (forwardedPostInfo.ownerInfo != null) {
                // The preview text is "//@" plus the owner's show name and a space, followed by
                // the forwarded title, with "" used for a null title. brokerName is passed on as
                // the span target for the owner's name, so this prefix must match what
                // FaceConversionUtil looks for.
                String brokerName = "//@" + forwardedPostInfo.ownerInfo.getShowName() + " ";
                String starBrokerName = brokerName;
                String comment = brokerName + StringUtil.getNotNullString(forwardedPostInfo.title);
                String postTopicId = forwardedPostInfo.postTopicId;
                //原贴是话题,并且不是话题列表时，显示话题文本
                //forwardedPostInfo.atBrokerList 如果原著中有@的人 需要变色
                if (postTopicId != null && !isTopicPosts) {
                    // Builds the styled text with the topic, the owner link and any @-mentioned
                    // brokers from atBrokerList, all as clickable spans.
                    SpannableString spContent = FaceConversionUtil.getPostTopicText(mContext, comment, postTopicId, starBrokerName, forwardedPostInfo.ownerInfo.brokerId, forwardedPostInfo.atBrokerList);
                    ((TextView) helper.getView(R.id.tvRemarkOrigBroker)).setText(spContent);
                } else {
                    ((TextView) helper.getView(R.id.tvRemarkOrigBroker)).setText(FaceConversionUtil.getForwardText(mContext, comment, brokerName, forwardedPostInfo.ownerInfo.brokerId, forwardedPostInfo.atBrokerList));
                }

            }

            ((TextView) helper.getView(R.id.tvRemarkOrigBroker)).setMovementMethod(LinkMovementMethod.getInstance());

            //处理转发房源信息
            int postType = forwardedPostInfo.postType;
            // For a forwarded house or customer post, the house card is shown when it has data and
            // the text preview is hidden. Image previews are not set up in that case.
            if (postType == 112 || postType == 113) {
                if (containForwardHouse(forwardedPostInfo)) {
                    helper.getView(R.id.lvMainHouse).setVisibility(View.VISIBLE);
                    initHouseView(helper, forwardedPostInfo);
                }
                //不显示原贴内容
                helper.getView(R.id.rvOrigTopic).setVisibility(View.GONE);

            } else {

                //设置转贴里图片布局
                if (StringUtil.isListNoNull(forwardedPostInfo.imageList)) {
                    // Three thumbnail slots are available. Counts above three fill all slots and
                    // add a "+N" label for the rest.
                    helper.getView(R.id.rl_forward_post_image).setVisibility(View.VISIBLE);
                    // Thumbnails load thumbImageUrl, while a tap builds the viewer list from the
                    // full imageUrl of every image.
                    int photoSize = forwardedPostInfo.imageList.size();

                    //设置转贴图片内容
                    if (photoSize > 3) {
                        // For example, 5 images show images 0, 1 and 2 and the label "+2".
                        helper.getView(R.id.ivPhotoOrigTopic2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.ivPhotoOrigTopic3).setVisibility(View.VISIBLE);

                        Glide.with(BaseLibConfig.getContext()).load(forwardedPostInfo.imageList.get(0).thumbImageUrl).fitCenter()
                                .error(R.drawable.xg_default)
                                .placeholder(R.drawable.xg_default)
                                .into((ImageView) helper.getView(R.id.ivPhotoOrigTopic));

                        Glide.with(BaseLibConfig.getContext()).load(forwardedPostInfo.imageList.get(1).thumbImageUrl).fitCenter()
                                .error(R.drawable.xg_default)
                                .placeholder(R.drawable.xg_default)
                                .into((ImageView) helper.getView(R.id.ivPhotoOrigTopic2));

                        Glide.with(BaseLibConfig.getContext()).load(forwardedPostInfo.imageList.get(2).thumbImageUrl).fitCenter()
                                .error(R.drawable.xg_default)
                                .placeholder(R.drawable.xg_default)
                                .into((ImageView) helper.getView(R.id.ivPhotoOrigTopic3));

                        // The extra count is photoSize minus the three shown.
                        helper.getView(R.id.tv_more_orig_photo_count).setVisibility(View.VISIBLE);
                        ((TextView) helper.getView(R.id.tv_more_orig_photo_count)).setText("+" + String.valueOf(photoSize - 3));

                    } else if (photoSize > 2) {
                        helper.getView(R.id.ivPhotoOrigTopic2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.ivPhotoOrigTopic3).setVisibility(View.VISIBLE);

                        Glide.with(BaseLibConfig.getContext()).load(forwardedPostInfo.imageList.get(0).thumbImageUrl).fitCenter()
                                .error(R.drawable.xg_default)
                                .placeholder(R.drawable.xg_default)
                                .into((ImageView) helper.getView(R.id.ivPhotoOrigTopic));

                        Glide.with(BaseLibConfig.getContext()).load(forwardedPostInfo.imageList.get(1).thumbImageUrl).fitCenter()
                                .error(R.drawable.xg_default)
                                .placeholder(R.drawable.xg_default)
                                .into((ImageView) helper.getView(R.id.ivPhotoOrigTopic2));

                        Glide.with(BaseLibConfig.getContext()).load(forwardedPostInfo.imageList.get(2).thumbImageUrl).fitCenter()
                                .error(R.drawable.xg_default)
                                .placeholder(R.drawable.xg_default)
                                .into((ImageView) helper.getView(R.id.ivPhotoOrigTopic3));

                        // Exactly three images fill every slot, and the extra count label is
                        // hidden.
                        helper.getView(R.id.tv_more_orig_photo_count).setVisibility(View.GONE);

                    } else if (photoSize > 1) {
                        helper.getView(R.id.ivPhotoOrigTopic2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.ivPhotoOrigTopic3).setVisibility(View.GONE);

                        Glide.with(BaseLibConfig.getContext()).load(forwardedPostInfo.imageList.get(0).thumbImageUrl).fitCenter()
                                .error(R.drawable.xg_default)
                                .placeholder(R.drawable.xg_default)
                                .into((ImageView) helper.getView(R.id.ivPhotoOrigTopic));
                        Glide.with(BaseLibConfig.getContext()).load(forwardedPostInfo.imageList.get(1).thumbImageUrl).fitCenter()
                                .error(R.drawable.xg_default)
                                .placeholder(R.drawable.xg_default)
                                .into((ImageView) helper.getView(R.id.ivPhotoOrigTopic2));

                        // Two images show slots one and two and hide the third.
                        helper.getView(R.id.tv_more_orig_photo_count).setVisibility(View.GONE);


                    } else if (photoSize > 0) {
                        helper.getView(R.id.ivPhotoOrigTopic2).setVisibility(View.GONE);
                        helper.getView(R.id.ivPhotoOrigTopic3).setVisibility(View.GONE);

                        Glide.with(BaseLibConfig.getContext()).load(forwardedPostInfo.imageList.get(0).thumbImageUrl).fitCenter()
                                .error(R.drawable.xg_default)
                                .placeholder(R.drawable.xg_default)
                                .into((ImageView) helper.getView(R.id.ivPhotoOrigTopic));

                        // One image uses only the first slot.
                        helper.getView(R.id.tv_more_orig_photo_count).setVisibility(View.GONE);
                    }

                    //设置转贴的图片点击事件

                    helper.getView(R.id.ivPhotoOrigTopic).setOnClickListener(new LvButtonListener(helper, position, postRecordVO));

                    // Every thumbnail and the "+N" label share one listener type; LvButtonListener
                    // picks the starting image from the clicked view id.
                    helper.getView(R.id.ivPhotoOrigTopic2).setOnClickListener(new LvButtonListener(helper, position, postRecordVO));

                    helper.getView(R.id.ivPhotoOrigTopic3).setOnClickListener(new LvButtonListener(helper, position, postRecordVO));

                    helper.getView(R.id.tv_more_orig_photo_count).setOnClickListener(new LvButtonListener(helper, position, postRecordVO));


                } else {
                    helper.getView(R.id.rl_forward_post_image).setVisibility(View.GONE);
                }

            }
            // Taps on the preview block or its text open the original post's detail page.
            helper.getView(R.id.rvOrigTopic).setOnClickListener(new LvButtonListener(helper, position, postRecordVO));

            helper.getView(R.id.tvRemarkOrigBroker).setOnClickListener(new LvButtonListener(helper, position, postRecordVO));


        } else {
            // Reached when there is no forwarded post or it was deleted. The "deleted" notice
            // shows only in the deleted case, and tapping it shows a toast.
            helper.getView(R.id.tvNoRetweeted).setVisibility(forwardedPostInfo != null ? View.VISIBLE : View.GONE);
            helper.getView(R.id.tvNoRetweeted).setOnClickListener(new LvButtonListener(helper, position, postRecordVO));


        }
    }

    //房源信息
    private void initHousePost(ViewRecycleHolder helper, PostRecordVO data, final int position) {
        // House and customer posts show the shared body plus the house card, but no image grid,
        // forwarded content or video.
        helper.getView(R.id.ll_topic_root).setVisibility(View.VISIBLE);
        helper.getView(R.id.lvMain).setVisibility(View.VISIBLE);
        initPostCommonView(helper, data, position);
        if (containHouseInfo(data)) {
            helper.getView(R.id.lvMainHouse).setVisibility(View.VISIBLE);
            initHouseView(helper, data);
        }
    }

    //系统贴
    private void initSystemPost(ViewRecycleHolder helper, PostRecordVO data, final int position) {
        // Notice, activity, hot-building and news posts use the system card: title, read count and
        // first image. The head row still comes from initHeadView.
        helper.getView(R.id.ll_topic_root).setVisibility(View.VISIBLE);
        helper.getView(R.id.rvMainSystem).setVisibility(View.VISIBLE);
        ((TextView) helper.getView(R.id.txt_preview_count)).setText("阅读" + String.valueOf(data.readCount));
        // The read count text is always set, but it shows only for counts above zero.
        if (data.readCount > 0) {
            helper.getView(R.id.txt_preview_count).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.txt_preview_count).setVisibility(View.GONE);
        }
        ((TextView) helper.getView(R.id.tvTitleSystem)).setText(data.title);
        // The cover loads only when the first image has a non-null imageUrl, with de_pic as the
        // placeholder and as the error image.
        if (StringUtil.isListNoNull(data.imageList) && data.imageList.get(0).imageUrl != null) {
            Glide.with(BaseLibConfig.getContext()).load(data.imageList.get(0).imageUrl).fitCenter()
                    .placeholder(R.drawable.de_pic)
                    .error(R.drawable.de_pic)
                    .into((ImageView) helper.getView(R.id.ivSystem));
        }
        // Both the look button and the whole card open the post through LvButtonListener's
        // main-area branch.
        helper.getView(R.id.txt_lookSystem).setOnClickListener(new LvButtonListener(helper, position, data));
        helper.getView(R.id.rvMainSystem).setOnClickListener(new LvButtonListener(helper, position, data));
    }

    //话题贴
    private void initTopic(ViewRecycleHolder helper, PostRecordVO data, final int position) {
        // Topic cards show the formatted title, a more-topics link and an add-topic button, over a
        // cover image.
        helper.getView(R.id.ll_topic_root).setVisibility(View.VISIBLE);
        helper.getView(R.id.rvMainTopic).setVisibility(View.VISIBLE);
        ((TextView) helper.getView(R.id.tvTitleTopic)).setText(mContext.getString(R.string.topic_name_format, data.title));
        helper.getView(R.id.tv_more_topic).setOnClickListener(new LvButtonListener(helper, position, data));
        helper.getView(R.id.btnAddTopic).setOnClickListener(new LvButtonListener(helper, position, data));
        // Without a usable first image the card falls back to the bg_topic drawable.
        if (StringUtil.isListNoNull(data.imageList) && data.imageList.get(0).imageUrl != null) {
            Context context = BaseLibConfig.getContext();
            // The blurred cover (radius 10) is used only above API 17. Lower versions load the
            // plain image.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Glide.with(BaseLibConfig.getContext())
                        .asBitmap()
                        .load(data.imageList.get(0).imageUrl)
                        .fitCenter()
                        .transform(new BlurTransformation(10))
                        .placeholder(R.drawable.transparent_drawable)
                        .error(R.drawable.transparent_drawable)
                        .into((ImageView) helper.getView(R.id.ivTopic));
            } else {
                //API 17 及以下不做模糊处理
                Glide.with(BaseLibConfig.getContext()).load(data.imageList.get(0).imageUrl)
                        .fitCenter()
                        .placeholder(R.drawable.transparent_drawable)
                        .error(R.drawable.transparent_drawable)
                        .into((ImageView) helper.getView(R.id.ivTopic));
            }

        } else {
            ((ImageView) helper.getView(R.id.ivTopic)).setImageResource(R.drawable.bg_topic);
        }
    }

    //首页热门推荐
    private void initHotTopic(ViewRecycleHolder helper, final PostRecordVO data) {
        // The hot-topic card reuses the shared recommendation block, with the title, an "all" link
        // and an icon.
        helper.getView(R.id.ll_topic_root).setVisibility(View.VISIBLE);
        helper.getView(R.id.card_divider).setVisibility(View.GONE);
        helper.getView(R.id.rvRecommend).setVisibility(View.VISIBLE);
        ((TextView) helper.getView(R.id.tv_recommend_title)).setText(R.string.topic_today);
        ((TextView) helper.getView(R.id.tv_recommend_sub)).setText(R.string.all);
        ((ImageView) helper.getView(R.id.ico_recommend)).setImageResource(R.drawable.ico_all_topic);
        helper.getView(R.id.rl_recommend_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "all" link opens the topic list for the record's column, or with "" when the
                // record has no column.
                goToTopicList(data.columnVO != null ? data.columnVO.columnId : "");
            }
        });

        // A new layout manager and adapter are installed on every bind, so the strip always
        // reflects the current hotTopics list.
        RecyclerView recyclerView = helper.getView(R.id.recommend_recycler);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        HotTopicAdapter mAdapter = new HotTopicAdapter(mContext, R.layout.item_hot_topics, hotTopics);
        mAdapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // goToHotTopic checks the index against hotTopics before reading from it.
                goToHotTopic(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    //推荐好友
    private void initFriendRecommend(ViewRecycleHolder helper) {
        // The recommendation card hides the subtitle and icon that the hot-topic card uses, and
        // fills the same inner list with recommended brokers.
        helper.getView(R.id.ll_topic_root).setVisibility(View.VISIBLE);
        helper.getView(R.id.card_divider).setVisibility(View.GONE);
        helper.getView(R.id.rvRecommend).setVisibility(View.VISIBLE);
        ((TextView) helper.getView(R.id.tv_recommend_title)).setText(R.string.recommend);
        helper.getView(R.id.tv_recommend_sub).setVisibility(View.GONE);
        helper.getView(R.id.ico_recommend).setVisibility(View.GONE);
        RecyclerView recyclerView = helper.getView(R.id.recommend_recycler);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        FriendRecommendAdapter mAdapter = new FriendRecommendAdapter(mContext, R.layout.club_item_recommend_broker, recommendFriends);
        mAdapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, ActivityBrokerPost.class);
                // Opens the tapped broker's post page with an empty name; it reads
                // recommendFriends by the strip's own item position.
                intent.putExtra("brokerId", recommendFriends.get(position).recommendBrokerId);
                intent.putExtra("brokerName", "");
                ActivityManagerUtils.getManager().goTo(((Activity) mContext), intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    //头像部分，内容
    private void initHeadView(final ViewRecycleHolder helper, final PostRecordVO data, final int position) {
        // While this mode is on, the head block is resized: 38x54 dp with a crown background, a 35
        // dp avatar with a 2 dp bottom margin, and a 10 dp top padding on the owner row.
        if (WuZhouNianTools.getInstance().isWuZhouNianOpen()) {

            RelativeLayout headLayout = helper.getView(R.id.rvHead);
            ViewGroup.LayoutParams layoutParams = headLayout.getLayoutParams();
            layoutParams.width = AbScreenUtil.dip2px(38);
            layoutParams.height = AbScreenUtil.dip2px(54);
            headLayout.setLayoutParams(layoutParams);
            headLayout.setBackgroundResource(R.drawable.wuzhounian_crown);
            RoundStrokeImageView ivHead = helper.getView(R.id.ivHead);
            RelativeLayout.LayoutParams ivHeadLayoutParams = (RelativeLayout.LayoutParams) ivHead.getLayoutParams();
            ivHeadLayoutParams.height = AbScreenUtil.dip2px(35);
            ivHeadLayoutParams.width = AbScreenUtil.dip2px(35);
            ivHeadLayoutParams.setMargins(0, 0, 0, AbScreenUtil.dip2px(2));
            ivHead.setLayoutParams(ivHeadLayoutParams);
            RelativeLayout rvPerson = helper.getView(R.id.rvPerson);
            rvPerson.setPadding(rvPerson.getPaddingLeft(), AbScreenUtil.dip2px(10), rvPerson.getPaddingRight(), rvPerson.getPaddingBottom());
        }

        //如果是话题贴，或热门话题、推荐好友，直接隐藏头部
        if (data.postType == 320 || data.postType == 310 ||
                data.postType == -2 || data.postType == -3) {
            // The progress bar is hidden too because the early return skips the sending-state
            // handling below.
            helper.getView(R.id.rvPerson).setVisibility(View.GONE);
            helper.getView(R.id.pb_sending).setVisibility(View.GONE);
            return;
        }

        // sendingPostInfo exists only for posts that are still being published locally. State 1
        // means sending and state 2 means failed, as the inline notes mark.
        if (data.sendingPostInfo != null && data.sendingPostInfo.sendState == 1) {  //发送中
            helper.getView(R.id.btn_resend).setVisibility(View.GONE);
            helper.getView(R.id.btn_delete_post).setVisibility(View.GONE);
            helper.getView(R.id.sending_shadow).setVisibility(View.VISIBLE);
            // The touch listener returns true, so the card under the overlay cannot be tapped
            // while the post is sending.
            helper.getView(R.id.sending_shadow).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true; //遮盖层拦截所有触摸事件
                }
            });

            helper.getView(R.id.pb_sending).setVisibility(View.VISIBLE);
            // A progress of exactly 10 is set directly with no animation. The resend handler below
            // resets progress to 10, so a retry starts from there.
            if (data.sendingPostInfo.progress == 10) {
                ((ProgressBar) helper.getView(R.id.pb_sending)).setProgress(10);
            } else {
                // Other values animate from the bar's current progress to the new one. Because
                // holders are recycled, the current progress may belong to whatever the view
                // showed before.
                Animation animation = new ProgressBarAnimation(((ProgressBar) helper.getView(R.id.pb_sending)),
                        ((ProgressBar) helper.getView(R.id.pb_sending)).getProgress(),
                        data.sendingPostInfo.progress);

                helper.getView(R.id.pb_sending).startAnimation(animation);//添加动画效果
            }
        } else if (data.sendingPostInfo != null && data.sendingPostInfo.sendState == 2) { //发送失败，显示重试和删除
            // A failed send keeps the blocking overlay, hides the progress bar and offers resend
            // and delete.
            helper.getView(R.id.sending_shadow).setVisibility(View.VISIBLE);
            helper.getView(R.id.pb_sending).setVisibility(View.GONE);
            helper.getView(R.id.sending_shadow).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true; //遮盖层拦截所有触摸事件
                }
            });
            helper.getView(R.id.btn_resend).setVisibility(View.VISIBLE);
            helper.getView(R.id.btn_delete_post).setVisibility(View.VISIBLE);
            helper.getView(R.id.btn_resend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The data index is computed at click time from the bound position minus
                    // headers. The bounds and null check protect against a list that changed since
                    // binding.
                    int index = getPositionWithoutHeader(position);
                    if (index < getDatas().size() && getDatas().get(index) != null) {
                        // The record is marked as sending at progress 10 before the refresh, so
                        // the card redraws with the overlay before the publish service starts.
                        getDatas().get(index).sendingPostInfo.sendState = 1;
                        getDatas().get(index).sendingPostInfo.progress = 10;
                        notifyDataSetChanged();
                        PublishService.startPublishService(mContext, getDatas().get(index));
                    }
                }
            });
            helper.getView(R.id.btn_delete_post).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete dialog gets the btn_delete_post id. This makes createDeleteDialog
                    // remove the local draft instead of calling back.
                    createDeleteDialog(getPositionWithoutHeader(position), v.getId());
                }
            });
        } else { //没有遮盖层
            // Normal posts clear both the overlay and the progress bar, which a recycled holder
            // may still show.
            helper.getView(R.id.sending_shadow).setVisibility(View.GONE);
            helper.getView(R.id.pb_sending).setVisibility(View.GONE);
        }

        helper.getView(R.id.rvPerson).setVisibility(View.VISIBLE);

        helper.getView(R.id.ivHead).setOnClickListener(new LvButtonListener(helper, position, data));

        // System-type owners get a red name and all other owners get the blue name color.
        if (PublicUtils.isSystemType(data.postType)) {
            ((TextView) helper.getView(R.id.tvName)).setTextColor(mContext.getResources().getColor(R.color.red1));
        } else {
            ((TextView) helper.getView(R.id.tvName)).setTextColor(mContext.getResources().getColor(R.color.name_blue_color));
        }
        // Without ownerInfo the name, company, level, avatar, star and crown views are not
        // rebound, so they keep whatever the recycled holder last showed.
        if (data.ownerInfo != null) {
            SimpleBrokerInfoVO brokerInfo = data.ownerInfo;

            //518活动 头像部分显示皇冠，官方账号不显示
            if (is518 && !brokerInfo.isAdmin) {
                // The crown depends on the adapter-wide is518 flag and the owner not being an
                // admin.
                helper.setVisible(R.id.iv518Crown, true);
            } else {
                helper.setVisible(R.id.iv518Crown, false);
            }

            ((TextView) helper.getView(R.id.tvName)).setText(StringUtil.getNotNullString(data.ownerInfo.getShowName()));
            String companyAndCity = data.ownerInfo.getCompanyAndCity();
            // Admin accounts with an empty company/city text show "官方账号" instead; other owners
            // always get their company/city text.
            if (data.ownerInfo.isAdmin) {
                if (TextUtils.isEmpty(companyAndCity)) {
                    ((TextView) helper.getView(R.id.tvCommpany)).setText("官方账号");
                } else {
                    ((TextView) helper.getView(R.id.tvCommpany)).setText(companyAndCity);
                }
            } else {
                ((TextView) helper.getView(R.id.tvCommpany)).setText(companyAndCity);
            }
            PublicUtils.getLevel(data.ownerInfo.levelShow, ((ImageView) helper.getView(R.id.ivLevel)));
            ImageLoaderUtils.loadUserImage(StringUtil.getNotNullString(data.ownerInfo.headImageUrl), ((ImageView) helper.getView(R.id.ivHead)));
            if (data.ownerInfo.isStar) {
                helper.getView(R.id.ivStar).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.ivStar).setVisibility(View.GONE);
            }
        }

        // Only one badge shows, chosen in the order top, recommend, essence, hot. Each branch sets
        // its own color on the first tag and on the second tag's text and stroke.
        if (data.isTop == true) {
            helper.getView(R.id.ll_hot).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_hot_tag_first).setBackgroundColor(mContext.getResources().getColor(R.color.cl_0091e8));
            ((TextView) helper.getView(R.id.tv_hot_tag_second)).setTextColor(mContext.getResources().getColor(R.color.cl_0091e8));
            ((GradientDrawable) helper.getView(R.id.tv_hot_tag_second).getBackground()).setStroke(1, mContext.getResources().getColor(R.color.cl_0091e8));
            ((TextView) helper.getView(R.id.tv_hot_tag_first)).setText(mContext.getString(R.string.top));
        } else if (data.isRecommend == true) {
            helper.getView(R.id.ll_hot).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_hot_tag_first).setBackgroundColor(mContext.getResources().getColor(R.color.cl_74c348));
            ((TextView) helper.getView(R.id.tv_hot_tag_second)).setTextColor(mContext.getResources().getColor(R.color.cl_74c348));
            ((GradientDrawable) helper.getView(R.id.tv_hot_tag_second).getBackground()).setStroke(1, mContext.getResources().getColor(R.color.cl_74c348));
            ((TextView) helper.getView(R.id.tv_hot_tag_first)).setText(mContext.getString(R.string.recommend_single));
        } else if (data.isEssence == true) {
            helper.getView(R.id.ll_hot).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_hot_tag_first).setBackgroundColor(mContext.getResources().getColor(R.color.cl_ff801a));
            ((TextView) helper.getView(R.id.tv_hot_tag_second)).setTextColor(mContext.getResources().getColor(R.color.cl_ff801a));
            ((GradientDrawable) helper.getView(R.id.tv_hot_tag_second).getBackground()).setStroke(1, mContext.getResources().getColor(R.color.cl_ff801a));
            ((TextView) helper.getView(R.id.tv_hot_tag_first)).setText(mContext.getString(R.string.essence));

        } else if (data.isHot == true) {
            helper.getView(R.id.ll_hot).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_hot_tag_first).setBackgroundColor(mContext.getResources().getColor(R.color.cl_ff4343));
            ((TextView) helper.getView(R.id.tv_hot_tag_second)).setTextColor(mContext.getResources().getColor(R.color.cl_ff4343));
            ((GradientDrawable) helper.getView(R.id.tv_hot_tag_second).getBackground()).setStroke(1, mContext.getResources().getColor(R.color.cl_ff4343));
            ((TextView) helper.getView(R.id.tv_hot_tag_first)).setText(mContext.getString(R.string.hot));

        } else {
            helper.getView(R.id.ll_hot).setVisibility(View.GONE);
        }

        // Whenever a badge row is visible, the second tag view is hidden, whatever styling the
        // branch above gave it.
        if (helper.getView(R.id.ll_hot).getVisibility() == View.VISIBLE) {
            helper.getView(R.id.tv_hot_tag_second).setVisibility(View.GONE);
        }


        //征集贴小图标
        if (data.isAdviceColumn) {
            // Advice posts show an icon for status 2, 1, 0 or 3. Any other status hides the icon.
            helper.getView(R.id.img_suggest).setVisibility(View.VISIBLE);
            if (data.adviceStatus == 2) {
                helper.setImageResource(R.id.img_suggest, R.drawable.ico_suggest_accept);
            } else if (data.adviceStatus == 1) {
                helper.setImageResource(R.id.img_suggest, R.drawable.ico_suggest_processed);
            } else if (data.adviceStatus == 0) {
                helper.setImageResource(R.id.img_suggest, R.drawable.ico_suggest_await);
            } else if (data.adviceStatus == 3) {
                helper.setImageResource(R.id.img_suggest, R.drawable.ico_suggest_over);
            } else {
                helper.getView(R.id.img_suggest).setVisibility(View.GONE);
            }

        } else {
            helper.getView(R.id.img_suggest).setVisibility(View.GONE);
        }

        //标签 评论贴 推荐内容
        if (data.commentStarBroker != null && !StringUtil.isNullOrEmpty(data.commentStarBroker.brokerName)) {
            // The recommend line needs a non-empty broker name on commentStarBroker. Otherwise the
            // whole line is hidden.
            helper.getView(R.id.star_recommend_title).setVisibility(View.VISIBLE);
            String rs = mContext.getString(R.string.star_broker_recommended, data.commentStarBroker.brokerName);

            SpannableString sp = new SpannableString(rs);
            // The clickable span covers characters from 6 up to 6 plus the name length, so the
            // star_broker_recommended string must place the name at offset 6. For example, a
            // three-letter name spans [6, 9).
            sp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // A missing broker id makes the tap do nothing instead of opening an empty
                    // profile.
                    if (!StringUtil.isNullOrEmpty(data.commentStarBroker.brokerId)) {
                        Intent intent = new Intent(mContext, ActivityBrokerPost.class);
                        intent.putExtra("brokerId", data.commentStarBroker.brokerId);
                        intent.putExtra("brokerName", "");
                        ActivityManagerUtils.getManager().goTo((Activity) mContext, intent);
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(mContext.getResources().getColor(R.color.blue1));
                    ds.setUnderlineText(false); //屏蔽 经纪人推荐 下划线
                }
            }, 6, 6 + data.commentStarBroker.brokerName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ((TextView) helper.getView(R.id.tv_star_recommend)).setText(sp, TextView.BufferType.SPANNABLE);
            ((TextView) helper.getView(R.id.tv_star_recommend)).setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            helper.getView(R.id.star_recommend_title).setVisibility(View.GONE);
        }
    }

    /**
     * 帖子各控件的点击处理
     */
    class LvButtonListener implements View.OnClickListener {
        /**
         * The listener keeps the data, the header-adjusted index and the holder captured at bind
         * time. A click always acts on the post that was bound, even if the list changed since.
         */
        private PostRecordVO data;
        private int position;
        private ViewRecycleHolder holder;

        /**
         * Index conversion happens once here, so every branch of onClick and every callback
         * receives a data index rather than an adapter position.
         */
        LvButtonListener(ViewRecycleHolder holder, int position, PostRecordVO data) {
            this.holder = holder;
            //减去header
            this.position = getPositionWithoutHeader(position);
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ivHead) {
                // Without owner info the avatar tap does nothing. System-type posts open the
                // official post list and others open the broker's post page with the name, company
                // and avatar.
                if (data.ownerInfo == null) return;
                if (PublicUtils.isSystemType(data.postType)) {
                    goToSystemPostList(data.ownerInfo);
                } else {
                    Intent intent = new Intent((BaseKkActivity) mContext, ActivityBrokerPost.class);
                    intent.putExtra("brokerId", data.ownerInfo.brokerId);
                    intent.putExtra("brokerName", data.ownerInfo.getShowName());
                    intent.putExtra("companyandcity", data.ownerInfo.getCompanyAndCity());
                    intent.putExtra("headImageUrl", data.ownerInfo.headImageUrl);
                    ((BaseKkActivity) mContext).startActivity(intent);
                }
            } else if (id == R.id.lvMain || id == com.kakao.topbroker.R.id.expandable_text || id == R.id.tvTitleOrigTopic ||
                    id == R.id.tvTitleSystem || id == R.id.txt_lookSystem || id == R.id.rvMainSystem ||
                    id == R.id.ll_topic_root) {
                // Main-area taps choose one of three actions in order: a 320 post opens the topic
                // detail, a post with noticePattern 3 opens contentUrl through UrlSecurityUtil in
                // the web view, and any other post with a postGid opens its detail page.
                if (data.postType == 320) {
                    goToMainTopicActivity(data);
                } else if ((data.noticePattern == 3)) {
                    String url = data.contentUrl;
                    ActivityWebView.start((Activity) mContext, UrlSecurityUtil.getSafeAkUrl(url), "");
                } else if (!StringUtil.isNullOrEmpty(data.postGid)) {
                    goToPostDetailActivity(data, position);
                }
            } else if (id == R.id.rvOrigTopic || id == R.id.tvRemarkOrigBroker) {
                //点击原贴区域时打开原贴详情页
                Intent intent = new Intent(mContext, ActivityPostDetail.class);
                // The original post's detail opens with position -1, which tells the detail screen
                // the post is not a row of this list.
                intent.putExtra("id", data.forwardedPostInfo.postGid);
                intent.putExtra("position", -1);
                intent.putExtra("notNeedTopic", mContext instanceof ActivityTopicDetail);
                ((Activity) mContext).startActivityForResult(intent, 1);
            } else if (id == R.id.tvNoRetweeted) {
                ToastUtils.showMessage(mContext, "原贴已删除");
            } else if (id == R.id.ivPhotoOrigTopic || id == R.id.ivPhotoOrigTopic2 ||
                    id == R.id.ivPhotoOrigTopic3 || id == R.id.tv_more_orig_photo_count) {
                Intent intent = new Intent(mContext, ActivityBigPic.class);
                // 打开大图
                ArrayList<String> imgsUrl = new ArrayList<>();
                int whichPhoto = 0;
                // The viewer gets the full-size URLs of every forwarded image, not just the
                // thumbnails shown.
                for (int i = 0; i < data.forwardedPostInfo.imageList.size(); i++) {
                    imgsUrl.add(data.forwardedPostInfo.imageList.get(i).imageUrl);
                }
                // The second thumbnail opens the viewer at index 1 and the third thumbnail or the
                // "+N" label at index 2, each only when enough images exist.
                if (id == R.id.ivPhotoOrigTopic2 && imgsUrl.size() >= 2) {
                    whichPhoto = 1;
                } else if ((id == R.id.tv_more_orig_photo_count || id == R.id.ivPhotoOrigTopic3)
                        && imgsUrl.size() >= 3) {
                    whichPhoto = 2;

                }
                intent.putStringArrayListExtra("imgsUrl", imgsUrl);
                intent.putExtra("whichPhoto", whichPhoto);
                // The viewer receives the original post's id, not the forwarding post's id.
                intent.putExtra("postId", data.forwardedPostInfo.postGid);
                ActivityManagerUtils.getManager().goTo((Activity) mContext, intent);
            } else if (id == R.id.tvCommentMore) {
                MobclickAgent.onEvent(mContext, "A_CLUB_GDPL");
                goToPostDetailActivity(data, position);

            } else if (id == R.id.lvComment) {
                if (onClickCallBackMore != null) {
                    onClickCallBackMore.onClickCallBackMore(position, 0, id);
                }

            } else if (id == R.id.lv_copysend) {
                // A forward of a deleted post stops with a toast. Otherwise only the analytics
                // event is logged here.
                if (data.forwardedPostInfo != null && data.forwardedPostInfo.isDeleted) {
                    ToastUtils.showMessage(mContext, "原贴已删除");
                    return;
                }
                MobclickAgent.onEvent(mContext, "A_CLUB_ZF");
            } else if (id == R.id.lvPraise) {
                // The praise button stays disabled until the next bind, because initPostCommonView
                // re-enables it. This blocks repeat taps while the callback's request is pending.
                holder.getView(R.id.lvPraise).setEnabled(false);
                ((PraiseView) holder.getView(R.id.praise_view)).toggle(data.isPraise); //做点赞动画
                if (onClickCallBackMore != null) {
                    onClickCallBackMore.onClickCallBackMore(position, 0, id);
                }
            } else if (id == R.id.lvEdit) {
            } else if (id == R.id.tvDelete || id == R.id.txt_delete) {
                // Server-side deletes pass through the confirm dialog and then reach the callback
                // with this view id.
                createDeleteDialog(position, id);
            } else if (id == R.id.btnAddTopic) {
                MobclickAgent.onEvent(mContext, "A_CLUB_SYHT");
                if (onClickCallBackMore != null) {
                    onClickCallBackMore.onClickCallBackMore(position, 0, id);
                }
            } else if (id == R.id.rvRecommend) {
                goToMainTopicActivity(data);
            } else if (id == R.id.ll_hot) {
            } else if (id == R.id.tv_more_topic) {
                goToTopicList(data.columnVO != null ? data.columnVO.columnId : "");
            } else if (id == R.id.include_video_card) {
                // Plays the post's video from getVideoUrl, with the preview URL passed along for
                // the player screen.
                Intent intent = new Intent(mContext, ActClubPlayer.class);
                intent.putExtra("videopath", data.videoVO.getVideoUrl());
                intent.putExtra("previewUrl", data.videoVO.getPreviewUrl());
                mContext.startActivity(intent);

            }
        }
    }

    /**
     * Type 113 fills the card from the customer object and any other type from the house object. A
     * null object leaves the card's text fields as they were.
     */
    private void initHouseView(ViewRecycleHolder helper, PostRecordVO data) {
        PostHouseVO houseVO = null;
        PostSocialNetworkVO customerVO = null;

        if (data.postType == 113) {
            customerVO = data.customer;
            initCustomerType(helper, customerVO);
        } else {
            houseVO = data.house;

            initHouseType(helper, houseVO);
        }
        //房源贴没有边框
        (helper.getView(R.id.rl_house)).setPadding(0, 0, 0, 0);

        // A post's own house card has no border or quoted text. The forwarded overload below sets
        // both, so each path resets what the other sets.
        helper.getView(R.id.tvOrigContent).setVisibility(View.GONE);
        helper.getView(R.id.ll_house_right).setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
    }

    /**
     * The forwarded version wraps the house card in a 5 dp border and, when the original post has
     * a title and an owner, adds the quoted text above the card.
     */
    private void initHouseView(ViewRecycleHolder helper, ForwardedPostInfoVO forwardedPostInfo) {
        PostHouseVO houseVO = null;
        PostSocialNetworkVO customerVO = null;

        if (forwardedPostInfo.postType == 113) {
            customerVO = forwardedPostInfo.customer;
            initCustomerType(helper, customerVO);
        } else {
            houseVO = forwardedPostInfo.house;

            initHouseType(helper, houseVO);
        }

        //转贴增加边框
        int left = ScreenUtil.dip2px(5);
        // The same dp value is used for all four sides of the padding.
        helper.getView(R.id.rl_house).setPadding(left, left, left, left);

        String desc = forwardedPostInfo.title;
        // A non-empty title is rendered as "@name:title", with the owner as the only linked
        // broker.
        if (!StringUtil.isNullOrEmpty(desc) && forwardedPostInfo.ownerInfo != null) {
            String nameText = "@" + forwardedPostInfo.ownerInfo.getShowName() + ":" + desc;
            // The owner is the only entry in the mention list passed to getPostText, so only the
            // owner's name becomes a link and other @ text in the title stays plain.
            List<BrokerIdAndNameVO> ids = new ArrayList<>();
            BrokerIdAndNameVO idAndName = new BrokerIdAndNameVO();
            idAndName.brokerId = forwardedPostInfo.ownerInfo.brokerId;
            idAndName.brokerName = forwardedPostInfo.ownerInfo.getShowName();
            ids.add(idAndName);
            helper.getView(R.id.tvOrigContent).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tvOrigContent)).setText(FaceConversionUtil.getPostText(mContext, nameText, ids));
            ((TextView) helper.getView(R.id.tvOrigContent)).setMovementMethod(LinkMovementMethod.getInstance());
            // A white background under the right-hand block shows only with quoted text; otherwise
            // it stays transparent.
            helper.getView(R.id.ll_house_right).setBackgroundColor(mContext.getResources().getColor(R.color.bg_white));
        } else {
            helper.getView(R.id.tvOrigContent).setVisibility(View.GONE);
            helper.getView(R.id.ll_house_right).setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }

    }

    private void initHouseType(ViewRecycleHolder helper, PostHouseVO houseVO) {
        // A null house leaves the card's previous text in place.
        if (houseVO == null) return;
        // Type 0 is shown as a sale with a sale price string; any other type is shown as a rental.
        // Amount and area pass through BaseNumberUtils.bigDecimalZero with 0 before formatting.
        if (houseVO.type == 0) { // 出售 类型赋值+背景
            ((TextView) helper.getView(R.id.tv_type)).setText(mContext.getString(R.string.club_home_sale));
            helper.getView(R.id.tv_type).setBackgroundColor(mContext.getResources().getColor(R.color.bg_salehouse_cl));
            ((TextView) helper.getView(R.id.tv_rentAmount)).setText(mContext.getString(R.string.sale_house_price, BaseNumberUtils.bigDecimalZero(houseVO.amount, 0).toString()));
        } else {
            ((TextView) helper.getView(R.id.tv_type)).setText(mContext.getString(R.string.club_home_lend));
            helper.getView(R.id.tv_type).setBackgroundColor(mContext.getResources().getColor(R.color.bg_renthouse_cl));
            ((TextView) helper.getView(R.id.tv_rentAmount)).setText(mContext.getString(R.string.rent_house_price, BaseNumberUtils.bigDecimalZero(houseVO.amount, 0).toString()));
        }
        ((TextView) helper.getView(R.id.tv_villageName)).setText(StringUtil.getNotNullString(houseVO.villageName));
        ((TextView) helper.getView(R.id.tv_rentArea)).setText(mContext.getString(R.string.house_area, BaseNumberUtils.bigDecimalZero(houseVO.area, 0).toString()));
        ((TextView) helper.getView(R.id.tv_STCWY)).setText(StringUtil.getNotNullString(houseVO.stcwy));
    }

    private void initCustomerType(ViewRecycleHolder helper, PostSocialNetworkVO customerVO) {
        // A null customer leaves the card's previous text in place.
        if (customerVO == null) return;
        // Type 0 is shown as a buy request, with its budget range in the wan unit; any other type
        // is shown as a rent request with a yuan-per-month range. Price and area ranges are built
        // from their start and end values by endRangeViewAction.
        if (customerVO.type == 0) {//我要买
            ((TextView) helper.getView(R.id.tv_type)).setText(mContext.getString(R.string.club_home_buy));
            helper.getView(R.id.tv_type).setBackgroundColor(mContext.getResources().getColor(R.color.bg_buy_cl));
            ((TextView) helper.getView(R.id.tv_rentAmount)).setText(mContext.getString(R.string.price,
                    BaseNumberUtils.endRangeViewAction(mContext, customerVO.startQuote, customerVO.endQuote, mContext.getString(R.string.house_detail_unit_wan))));
            ((TextView) helper.getView(R.id.tv_villageName)).setText(mContext.getString(R.string.buy_demand, customerVO.villageName));
        } else {
            ((TextView) helper.getView(R.id.tv_type)).setText(mContext.getString(R.string.club_home_apply));
            helper.getView(R.id.tv_type).setBackgroundColor(mContext.getResources().getColor(R.color.bg_rent_cl));
            ((TextView) helper.getView(R.id.tv_rentAmount)).setText(mContext.getString(R.string.rent,
                    BaseNumberUtils.endRangeViewAction(mContext, customerVO.startQuote, customerVO.endQuote, mContext.getString(R.string.house_detail_unit_yuan_month))));
            ((TextView) helper.getView(R.id.tv_villageName)).setText(mContext.getString(R.string.rent_demand, customerVO.villageName));
        }
        ((TextView) helper.getView(R.id.tv_rentArea)).setText(mContext.getString(R.string.area, BaseNumberUtils.endRangeViewAction(mContext, customerVO.startArea, customerVO.endArea, mContext.getString(R.string.club_cell_area))));
        ((TextView) helper.getView(R.id.tv_STCWY)).setText(StringUtil.getNotNullString(customerVO.stcwy));
    }


    //帖子通用部分：正文、时间、位置、点赞、评论
    private void initPostCommonView(final ViewRecycleHolder helper, final PostRecordVO data, final int position) {

        //显示帖子Title
        if (StringUtil.isNullOrEmpty(data.title)) {
            // An empty title hides the text view. Its listener, expansion state and topic tag are
            // then left untouched, and the tag stays hidden from convert's reset.
            helper.getView(R.id.tvRemark).setVisibility(View.GONE);
        } else {

            helper.getView(R.id.tvRemark).setVisibility(View.VISIBLE);
            helper.getView(R.id.tvRemark).setOnClickListener(new LvButtonListener(helper, position, data));
            // A postTopicId that converts to a number above zero marks a topic post, unless this
            // list already shows a single topic's posts.
            if (AbStringUtils.toInt(data.postTopicId, -1) > 0 && !isTopicPosts) {
                // The title is split into a topic part (index 0) and a body part (index 1). The
                // body becomes the text, and a non-empty topic part becomes a tag that opens that
                // topic.
                final String[] topicStrings = FaceConversionUtil.divideTopicPostText(mContext, data.title);
                SpannableString spContent = FaceConversionUtil.getPostText(mContext, topicStrings[1], data.atBrokerList);
                ((ExpandableTextView) helper.getView(R.id.tvRemark)).setText(spContent, collapsedStatus, position);
                // When the split finds no topic name, the full title is used as the text instead.
                if (!StringUtil.isNullOrEmpty(topicStrings[0])) {
                    helper.getView(R.id.tv_post_tag_topic).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.tv_post_tag_topic)).setText(StringUtil.getTopicTagString(topicStrings[0]));
                    helper.getView(R.id.tv_post_tag_topic).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToTopic(topicStrings[0], data.postTopicId);
                        }
                    });
                } else if (isTopicPosts) {
                    helper.getView(R.id.tv_post_tag_topic).setVisibility(View.GONE);
                    ((ExpandableTextView) helper.getView(R.id.tvRemark)).setText(FaceConversionUtil.getPostText(mContext, topicStrings[1], data.atBrokerList), collapsedStatus, position);
                } else { //不显示 tag
                    helper.getView(R.id.tv_post_tag_topic).setVisibility(View.GONE);
                    ((ExpandableTextView) helper.getView(R.id.tvRemark)).setText(FaceConversionUtil.getPostText(mContext, data.title, data.atBrokerList), collapsedStatus, position);
                }
            } else {
                helper.getView(R.id.tv_post_tag_topic).setVisibility(View.GONE);
                ((ExpandableTextView) helper.getView(R.id.tvRemark)).setText(FaceConversionUtil.getPostText(mContext, data.title, data.atBrokerList), collapsedStatus, position);
            }
            ((ExpandableTextView) helper.getView(R.id.tvRemark)).setPostRecordVOId(data.postGid);
            //使文本中的链接可点击
            ((ExpandableTextView) helper.getView(R.id.tvRemark)).setMovementMethod(LinkMovementMethod.getInstance());

        }
        //设置下发布时间

        PublicUtils.setTimeFormat((TextView) helper.getView(R.id.tvTime), data.createTime);

        // An empty position string hides the location row and removes its click listener, so a
        // recycled row cannot open a stale map.
        if (StringUtil.isNullOrEmpty(data.position)) {
            helper.getView(R.id.rl_publish_location).setVisibility(View.GONE);
            helper.getView(R.id.rl_publish_location).setOnClickListener(null);
        } else {
            helper.getView(R.id.rl_publish_location).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_publish_location).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map opens only when both coordinates are above zero and an external
                    // plugin is set. Otherwise the tap does nothing.
                    if (data.longitude > 0 && data.latitude > 0 && BaseLibConfig.mExtPluginImpl != null) {
                        BaseLibConfig.mExtPluginImpl.gotoMapActivity((Activity) mContext, data.latitude, data.longitude);
                    }
                }
            });
            ((TextView) helper.getView(R.id.tvAddress)).setText(data.position);
        }


        ((TextView) helper.getView(R.id.tv_discovery_comment_count)).setText(mContext.getString(R.string.discovery_comment, data.commentCount));
        ((TextView) helper.getView(R.id.tv_discovery_praise_count)).setText(mContext.getString(R.string.discovery_praise, data.praiseCount));

        // Re-enables the praise button that LvButtonListener disables on tap, and shows the
        // current praise state.
        helper.getView(R.id.lvPraise).setEnabled(true);
        ((PraiseView) helper.getView(R.id.praise_view)).setPraise(data.isPraise);

        // Commenting is offered only when the post allows it and the list is not the discovery
        // list.
        if (data.canComment && !isDiscovery) {
            helper.getView(R.id.lvEdit).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.lvEdit).setVisibility(View.GONE);
        }
        // These two flags also decide, below, whether the separator line shows, even in discovery
        // mode where both lists stay hidden.
        boolean hasPraise = StringUtil.isListNoNull(data.praiseBrokerList);
        boolean hasComment = StringUtil.isListNoNull(data.commentInfoList);
        //设置显示点赞
        helper.getView(R.id.lvPraiseComment).setVisibility(View.GONE);
        if (hasPraise && !isDiscovery) {
            helper.getView(R.id.lvPraiseComment).setVisibility(View.VISIBLE);
            helper.getView(R.id.rvLayoutPraise).setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            // Each name's start and end offsets are stored on its broker object, so
            // getPraisePeopleText can link each name. For names "A" and "Bob" with praiseCount 12,
            // the text is "A，Bob 等12人赞了", with A at [0,1) and Bob at [2,5).
            for (int i = 0; i < data.praiseBrokerList.size(); i++) {
                SimpleBrokerInfoVO info = data.praiseBrokerList.get(i);
                if (info == null) {
                    continue;
                }
                info.startIndex = builder.length();
                builder.append(info.getShowName());
                info.endIndex = builder.length();
                // The "等N人赞了" suffix is added only after the last entry, and only when praiseCount
                // exceeds 10.
                if (i != data.praiseBrokerList.size() - 1) { //如果不是最后一个，添加逗号
                    builder.append("，");
                } else {
                    if (data.praiseCount > 10) {
                        builder.append(" 等").append(data.praiseCount).append("人赞了");
                    }
                }
            }
            ((TextView) helper.getView(R.id.tv_praise_people)).setText(FaceConversionUtil.getPraisePeopleText(mContext, builder.toString(), data.praiseBrokerList));
            ((TextView) helper.getView(R.id.tv_praise_people)).setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            helper.getView(R.id.rvLayoutPraise).setVisibility(View.GONE);
        }

        //设置评论列表
        if (hasComment && !isDiscovery) {
            helper.getView(R.id.lvPraiseComment).setVisibility(View.VISIBLE);
            helper.getView(R.id.rvCommentList).setVisibility(View.VISIBLE);
            // A new comment adapter is built on every bind and given the current user's id along
            // with the post's comments.
            SimpleCommentAdapter mCommentAdapter = new SimpleCommentAdapter(mContext, brokerId);
            ((MultiListView) helper.getView(R.id.lVi_comment)).setAdapter(mCommentAdapter);
            mCommentAdapter.clearTo(data.commentInfoList);
            mCommentAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
                @Override
                public void onClickCallBack(int type, int p) {
                    if (onClickCallBackMore != null) {
                        // The comment adapter's type and value are forwarded together with the
                        // header-adjusted index of this post.
                        onClickCallBackMore.onClickCallBackMore(getPositionWithoutHeader(position), type, p);
                    }
                }
            });
            // The "view all" link shows only when the post has more than 3 comments in total.
            if (data.commentCount > 3) {
                ((TextView) helper.getView(R.id.tvCommentMore)).setText(mContext.getString(R.string.view_all_comment, data.commentCount));
                helper.getView(R.id.tvCommentMore).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tvCommentMore).setVisibility(View.GONE);
            }

        } else {
            helper.getView(R.id.tvCommentMore).setVisibility(View.GONE);
            helper.getView(R.id.rvCommentList).setVisibility(View.GONE);
        }
        // The separator line follows whether either list has entries.
        int visible = hasComment || hasPraise ? View.VISIBLE : View.GONE;
        helper.getView(R.id.ivTempLine).setVisibility(visible);

        //自己的帖子显示删除按钮

        if (!(data.ownerInfo != null && brokerId.equals(data.ownerInfo.brokerId)) || isDiscovery) {
            // Delete shows only on the user's own posts and never in discovery. A post without
            // ownerInfo counts as someone else's.
            helper.getView(R.id.txt_delete).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.txt_delete).setVisibility(View.VISIBLE);
            helper.getView(R.id.txt_delete).setOnClickListener(new LvButtonListener(helper, position, data));
        }
        // The plain counts take the place of the hidden praise and comment lists in discovery
        // mode.
        helper.getView(R.id.tv_discovery_comment_count).setVisibility(isDiscovery ? View.VISIBLE : View.GONE);
        helper.getView(R.id.tv_discovery_praise_count).setVisibility(isDiscovery ? View.VISIBLE : View.GONE);

        // Listeners are set on every bind because each LvButtonListener captures this bind's data
        // and index.
        helper.getView(R.id.lvPraise).setOnClickListener(new LvButtonListener(helper, position, data));
        helper.getView(R.id.lvEdit).setOnClickListener(new LvButtonListener(helper, position, data));
        helper.getView(R.id.lvComment).setOnClickListener(new LvButtonListener(helper, position, data));
        helper.getView(R.id.tvCommentMore).setOnClickListener(new LvButtonListener(helper, position, data));
        helper.getView(R.id.lv_copysend).setOnClickListener(new LvButtonListener(helper, position, data));
        helper.getView(R.id.lvMain).setOnClickListener(new LvButtonListener(helper, position, data));
    }

    public interface OnClickCallBackMore {
        /**
         * position is a data index with headers removed. For card buttons type is 0 and p is the
         * clicked view id; for comment rows type and p come from SimpleCommentAdapter.
         */
        void onClickCallBackMore(int position, int type, int p);
    }



    /**
     * Opens the topic detail for a topic record. Its title and postGid are sent as the title and
     * talkType extras, and the screen starts for result with request code 1.
     */
    private void goToMainTopicActivity(PostRecordVO data) {

        Intent intent = new Intent(mContext, ActivityTopicDetail.class);
        intent.putExtra("isTopic", true);
        intent.putExtra("title", data.title);
        intent.putExtra("talkType", data.postGid);
        ActivityManagerUtils.getManager().goFoResult((Activity) mContext, intent, 1);
    }

    /**
     * Animates a progress bar between two values over 300 ms. The values are fixed when the
     * animation is created.
     */
    private static class ProgressBarAnimation extends Animation {
        private ProgressBar progressBar;
        private int from;
        private int to;

        ProgressBarAnimation(ProgressBar progressBar, int from, int to) {
            super();
            this.setDuration(300);//设置动画持续时间
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear interpolation truncated to int. For example, from 3 to 10 at time 0.5 gives
            // 6.5, which sets progress 6.
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
        }

    }

    /**
     * Starts the detail screen for result with request code 1 and passes the data index.
     * notNeedTopic is true when the host activity is ActivityTopicDetail.
     */
    private void goToPostDetailActivity(PostRecordVO data, int position) {
        Intent intent = new Intent(mContext, ActivityPostDetail.class);
        intent.putExtra("id", data.postGid);
        intent.putExtra("position", position);
        intent.putExtra("notNeedTopic", mContext instanceof ActivityTopicDetail);
        ((Activity) mContext).startActivityForResult(intent, 1);


    }

    /**
     * An empty columnId is passed through as is when the record has no column.
     */
    private void goToTopicList(String columnId) {
        Intent intent = new Intent(mContext, ActivityTopicList.class);
        intent.putExtra("columnId", columnId);
        ActivityManagerUtils.getManager().goTo((Activity) mContext, intent);
    }

    private void goToHotTopic(int position) {
        // Out-of-range positions or a null list are ignored rather than throwing.
        if (hotTopics != null && position < hotTopics.size()) {
            Intent intent = new Intent(mContext, ActivityTopicDetail.class);
            intent.putExtra("isTopic", true);
            intent.putExtra("title", hotTopics.get(position).title);
            intent.putExtra("talkType", hotTopics.get(position).postGid);
            ActivityManagerUtils.getManager().goFoResult((Activity) mContext, intent, 1);
        }
    }

    /**
     * Used by the topic tag in post text. The tag's topic name and the post's postTopicId become
     * the title and talkType extras.
     */
    private void goToTopic(String title, String postGid) {

        Intent intent = new Intent(mContext, ActivityTopicDetail.class);
        intent.putExtra("isTopic", true); // 是主题进入
        intent.putExtra("title", title);
        intent.putExtra("talkType", postGid);
        ActivityManagerUtils.getManager().goFoResult((Activity) mContext, intent, 1);
    }

    private void goToSystemPostList(SimpleBrokerInfoVO data) {
        // A null owner is ignored; LvButtonListener also checks for it before calling.
        if (data == null) {
            return;
        }
        Intent intent = new Intent(mContext, ActivityOfficialPost.class);
        intent.putExtra("ownerInfo", data);
        ActivityManagerUtils.getManager().goTo((Activity) mContext, intent);
    }


    /**
     * Confirm handling depends on the view id. btn_delete_post removes a local unsent post from
     * the list and from SendingPostsCache by its postGid, while any other id goes to the callback
     * for the caller to delete.
     */
    private void createDeleteDialog(final int position, final int id) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setTitle("");
        builder.setMessage("要删除这条帖子吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 删除暂存的帖子
                if (id == R.id.btn_delete_post && position < getDatas().size() && getDatas().get(position) != null) {
                    // The id is read before removal because the record is gone from the list
                    // afterwards.
                    String localId = getDatas().get(position).postGid;
                    getDatas().remove(position);
                    notifyDataSetChanged();
                    SendingPostsCache.getInstance().deleteSendingPostByLocalId(localId);
                } else if (onClickCallBackMore != null) {
                    onClickCallBackMore.onClickCallBackMore(position, 0, id);
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogo, int i) {
                dialogo.dismiss();
            }
        });
        // The dialog is shown at once and both buttons dismiss it before acting.
        CustomDialog dialog = builder.createTransferDialog();
        dialog.show();
    }

    /**
     * 去掉header后的位置
     */
    private int getPositionWithoutHeader(int position) {
        // The header count is subtracted only when the result stays at or above zero. For example,
        // with two headers position 5 becomes 3, but position 1 stays 1.
        if (delegate != null && position - delegate.getHeaderCount() >= 0) {
            position = position - delegate.getHeaderCount();
        }
        return position;
    }

    /**
     * Should be set before rows bind, since isNextSpecial and every listener read the header count
     * through it.
     */
    public void setDelegate(RecyclerHeaderDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Only stores the flag; rows already on screen update on their next bind.
     */
    public void setIs518(boolean is518) {
        this.is518 = is518;
    }

    //HeaderView 代理
    public interface RecyclerHeaderDelegate {
        /**
         * Number of header rows placed before the data rows in the adapter's positions.
         */
        int getHeaderCount();
    }
}
