/*
 * Binds ArticleItem rows into a recycler list with three layouts: single image, three images or
 * text only. getType picks each row's layout from its video flag and image count. Every layout
 * shares setCommonUI, which fills the title, tag, author, time, read count and the optional rank
 * block, and tags the row's content view with its item so that one shared click listener can open
 * the article. The host sets the pinned-tag and rank-column flags before binding, and can read
 * back the last opened article through getSelectArticleItem.
 */
package com.alvevan.loop.article.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.article.utils.ArticleMode;
import com.alvevan.loop.article.utils.ArticleUtils;
import com.alvevan.loop.bean.article.ArticleItem;

public class ArticleListAdapter2 extends MultiItemTypeRecyclerAdapter<ArticleItem> {

    private static final int TYPE_1 = 1;//单图
    private static final int TYPE_2 = 2;//多图
    private static final int TYPE_3 = 3; //无图
    private static final int TYPE_4 = 4;// 视频
    private static final int TYPE_5 = 5;//广告

    private static final int MAX_RECOMMEND = 6;
    /**
     * Last article opened through the row click listener; it is set just before launch, and the
     * host can read or reset it.
     */
    private ArticleItem selectArticleItem;
    /**
     * When true, rows with a positive sort value show the rank and share block.
     */
    private boolean isRecommendColumn;
    /**
     * When true, rows whose recommend status equals RECOMMEND_TOP and whose title is non-empty get
     * the pinned tag image before the title.
     */
    private boolean showTopTag;


    /**
     * Recommend status value that marks an article as pinned; setCommonUI compares it against
     * getArticleRecommendStatus.
     */
    public static final int RECOMMEND_TOP=2;

    /**
     * Registers three delegates whose isForViewType each compare one value from getType, so
     * exactly one layout matches any item.
     */
    public ArticleListAdapter2(Context context) {
        super(context);
        //单图模式
        addItemViewDelegate(new ItemViewDelegate<ArticleItem>() {
            @Override
            public boolean isForViewType(ArticleItem item, int position) {
                return TYPE_1 == getType(item);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_article_list_single;
            }

            @Override
            public void convert(ViewRecycleHolder helper, ArticleItem item, int position) {
                // Video items reach this layout through getType even when they have no image URLs,
                // so the branch below must handle a null or empty list.
                setCommonUI(helper, item);
                if (item.getArticleImageUrls() != null && item.getArticleImageUrls().size() > 0) {
                    AbImageDisplay.display((ImageView) helper.getView(R.id.img_pic), item.getArticleImageUrls().get(0));
                } else {
                    AbImageDisplay.display((ImageView) helper.getView(R.id.img_pic), "");
                }
                //标视频
                helper.setVisible(R.id.img_video, ArticleMode.hasVideo(item.getArticleMode()));
            }
        });

        //多图模式
        addItemViewDelegate(new ItemViewDelegate<ArticleItem>() {
            @Override
            public boolean isForViewType(ArticleItem item, int position) {
                return TYPE_2 == getType(item);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_article_list_mul;
            }

            @Override
            public void convert(ViewRecycleHolder helper, ArticleItem item, int position) {
                setCommonUI(helper, item);
                // Only the first three URLs are shown; any further ones are ignored.
                if (item.getArticleImageUrls() != null && item.getArticleImageUrls().size() >= 3) {
                    AbImageDisplay.display((ImageView) helper.getView(R.id.img_pic), item.getArticleImageUrls().get(0));
                    AbImageDisplay.display((ImageView) helper.getView(R.id.img_pic2), item.getArticleImageUrls().get(1));
                    AbImageDisplay.display((ImageView) helper.getView(R.id.img_pic3), item.getArticleImageUrls().get(2));
                }
            }
        });
        //无图模式
        addItemViewDelegate(new ItemViewDelegate<ArticleItem>() {
            @Override
            public boolean isForViewType(ArticleItem item, int position) {
                return TYPE_3 == getType(item);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_article_list_not_pic;
            }

            @Override
            public void convert(ViewRecycleHolder helper, ArticleItem item, int position) {
                // Text-only rows need nothing beyond the shared fields.
                setCommonUI(helper, item);
            }
        });
    }


    /**
     * The order of checks matters: the video check comes first, so a video item uses the
     * single-image layout whatever its image count. After that, three or more URLs pick
     * multi-image, one or two pick single, and null or empty picks text only. Example: two URLs
     * and no video give TYPE_1, and five URLs with video also give TYPE_1.
     */
    private int getType(ArticleItem articleItem) {
        //视频也用单图
        if (articleItem.hasVideo()) {
            return TYPE_1;
        } else if (articleItem.getArticleImageUrls() != null && articleItem.getArticleImageUrls().size() >= 3) {
            return TYPE_2;
        } else if (articleItem.getArticleImageUrls() != null && articleItem.getArticleImageUrls().size() != 0) {
            return TYPE_1;
        } else {
            return TYPE_3;
        }
    }

    /**
     * A null item leaves the row untouched. The title goes through three branches in priority
     * order: pinned tag, then red-bag tag, then plain text. A pinned red-bag article therefore
     * shows only the pinned tag while showTopTag is on.
     */
    private void setCommonUI(ViewRecycleHolder helper, ArticleItem content) {
        if (content == null) {
            return;
        }
        //设置标题
        if (showTopTag&&content.getArticleRecommendStatus() == RECOMMEND_TOP && !TextUtils.isEmpty(content.getArticleTitle())) {
            // Two leading spaces: the span below replaces the first with the tag image, and the
            // second keeps a gap between the tag and the title text.
            SpannableString builder = new SpannableString("  " + content.getArticleTitle());
            // Renders the tag layout offscreen. Measuring with UNSPECIFIED lets it take its
            // natural size, layout fixes its width and height to that size, and the drawing cache
            // turns it into a bitmap. Without the layout call, getWidth and getHeight would stay
            // zero and the drawable bounds would be empty.
            View tagHomeFront = View.inflate(mContext, R.layout.tag_home_front, null);
            tagHomeFront.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            tagHomeFront.layout(0, 0, tagHomeFront.getMeasuredWidth(), tagHomeFront.getMeasuredHeight());
            tagHomeFront.buildDrawingCache();
            Bitmap bitmap = tagHomeFront.getDrawingCache();
            // If no bitmap is produced, the title is shown with just the two leading spaces and no
            // tag.
            if (bitmap != null) {
                Drawable drawable = new BitmapDrawable(bitmap);
                drawable.setBounds(0, 0, tagHomeFront.getWidth(), tagHomeFront.getHeight());
                // The span covers index 0 only, which is the first space; ALIGN_BASELINE sits the
                // image on the text baseline.
                builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            TextView text_title = helper.getView(R.id.tv_title);
            text_title.setText(builder);
        } else if (content.getRedBagStatus() == 1) {
            // 红包文章在标题前面显示红包标签
            SpannableString builder = new SpannableString("  " + content.getArticleTitle());
            // Same offscreen rendering as the pinned tag, using the red-bag tag layout; this
            // branch does not check whether the title is empty.
            View tagHomeFront = View.inflate(mContext, R.layout.tag_red_bag, null);
            tagHomeFront.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            tagHomeFront.layout(0, 0, tagHomeFront.getMeasuredWidth(), tagHomeFront.getMeasuredHeight());
            tagHomeFront.buildDrawingCache();
            Bitmap bitmap = tagHomeFront.getDrawingCache();
            if (bitmap != null) {
                Drawable drawable = new BitmapDrawable(bitmap);
                drawable.setBounds(0, 0, tagHomeFront.getWidth(), tagHomeFront.getHeight());
                builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            TextView text_title = helper.getView(R.id.tv_title);
            text_title.setText(builder);
        } else {
            helper.setText(R.id.tv_title, content.getArticleTitle());
        }
        // With no tag, the author shows only when it is non-empty. With a tag, the author view
        // stays visible even when empty, and a non-empty name gets a "·" prefix as a separator.
        // Example: tags "Tech" plus a non-empty author give "Tech" followed by "·" and the name.
        if (TextUtils.isEmpty(content.getRecommendTags())){
            helper.setText(R.id.tv_tag,"");
            helper.setVisible(R.id.tv_tag,false);

            //标签为空，作者为空
            if (TextUtils.isEmpty(content.getAuthorName())){
                helper.setText(R.id.tv_author,"");
                helper.setVisible(R.id.tv_author,false);
            }else {
                helper.setText(R.id.tv_author, content.getAuthorName());
                helper.setVisible(R.id.tv_author,true);
            }
        }
        else{
            helper.setText(R.id.tv_tag,content.getRecommendTags());
            helper.setVisible(R.id.tv_tag,true);

            //标签不为空，作者为空
            if (TextUtils.isEmpty(content.getAuthorName())){
                helper.setText(R.id.tv_author,"");
                helper.setVisible(R.id.tv_author, true);
            }else {
                //标签不为空，作者不为空
                helper.setText(R.id.tv_author,"·"+content.getAuthorName());
                helper.setVisible(R.id.tv_author,true);
            }
        }
        //设置时间
        TextView text_time = helper.getView(R.id.tv_time);
        AbDateUtil.setHomeCommonTimeFormat(text_time, content.getArticleAddTime());
        //设置阅读人数
        helper.setText(R.id.tv_visit_num, String.format(mContext.getResources().getString(R.string.home_info_flow_read_num), content.getViewAmount()));

        //设置热门头条排名
        if (isRecommendColumn && content.getSort() > 0) {
            // The rank block appears only when the rank-column flag is set and sort is positive; a
            // sort of 0 or below hides it. Each string resource is a format pattern filled with
            // one count.
            helper.setVisible(R.id.ll_share_content, true);
            helper.setText(R.id.tv_rank, "第" + content.getSort() + "名");
            helper.setText(R.id.tv_share_num, String.format(mContext.getResources().getString(R.string.home_info_flow_share_num), content.getShareNum()));
            helper.setText(R.id.tv_visitor_num, String.format(mContext.getResources().getString(R.string.home_info_flow_visitor_num), content.getVisitors()));
            TextView tvRank = helper.getView(R.id.tv_rank);
            // The background colour comes from getBackGround, so ranks 1 to 3 stand apart from the
            // rest.
            tvRank.setBackground(getBackGround(content.getSort()));
            helper.setOnClickListener(R.id.tv_share, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                }
            });
        } else {
            // Hidden explicitly because rows are recycled and an earlier binding may have shown
            // it.
            helper.setVisible(R.id.ll_share_content, false);
        }

        // The item is stored as the view tag so the single shared onClickListener can tell which
        // article was tapped; a layout without rl_content gets no click handling.
        View view = helper.getView(R.id.rl_content);
        if (view != null) {
            view.setTag(content);
            //设置点击跳转到文章详情
            helper.setOnClickListener(R.id.rl_content, onClickListener);
        }

    }

    /**
     * 设置排名背景颜色
     */
    private GradientDrawable getBackGround(int sort) {
        // Default colour for rank 4 and above; ranks 1, 2 and 3 each override it. Example: sort 2
        // takes the second case's colour, while sort 7 keeps this default.
        String color = "#d3a35c";
        switch (sort) {
            case 1:
                color = "#f64c48";
                break;
            case 2:
                color = "#ff801a";
                break;
            case 3:
                color = "#eb9d08";
                break;
        }
        // Builds a new rounded rectangle filled with the chosen colour on every bind, with corner
        // radius argument 9.
        return new AbDrawableUtil().setShape(GradientDrawable.RECTANGLE)
                .setCornerRadii(9)
                .setBackgroundColor(color)
                .build();
    }

    /**
     * One listener serves every row; it reads the article from the tag that setCommonUI stored on
     * the clicked view.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Ignores views with no tag or with a tag of another type.
            if (v.getTag() == null || !(v.getTag() instanceof ArticleItem)) {
                return;
            }
            ArticleItem article = (ArticleItem) v.getTag();
            // An article is opened only when the context is an Activity.
            if (article != null & mContext != null & mContext instanceof Activity) {
                if (article.getJointAdvertisement() != null) {
                    //点击联合广告
                    article.getJointAdvertisement();
                } else {
                    // Recorded before launch so the host can later read which article was opened.
                    selectArticleItem = article;
                    ArticleUtils.launchArticle(mContext, article.getArticleId(), article.getArticleH5Url());
                }
            }
        }
    };


    /**
     * Affects only rows bound after the call; the adapter is not notified here.
     */
    public void setShowTopTag(boolean isShow){
        this.showTopTag=isShow;
    }
    /**
     * Like setShowTopTag, this takes effect only on rows bound afterwards.
     */
    public void setRecommendColumn(boolean b) {
        isRecommendColumn = b;
    }


    public ArticleItem getSelectArticleItem() {
        return selectArticleItem;
    }

    /**
     * Lets the host clear or replace the recorded article.
     */
    public void setSelectArticleItem(ArticleItem selectArticleItem) {
        this.selectArticleItem = selectArticleItem;
    }


}
