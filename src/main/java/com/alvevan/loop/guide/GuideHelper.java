/*
 * Shows one-time onboarding overlays through the NewbieGuide library, either as a multi-page
 * walkthrough or as a single tip bubble beside one view. Both public entry points check and then
 * set a stored boolean keyed by the label, so a label's guide shows only once. They then build
 * guide pages whose inflated layouts are positioned in a layout callback. The callback places the
 * bubble above, below, left or right of the highlighted rect, keeps it inside the screen edges,
 * and shifts an up or down arrow image so it points at the rect's centre. Placement uses the
 * screen width and the real display height, compared against each model's rect.
 */
package com.alvevan.loop.guide;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.util.ScreenUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.alvevan.loop.R;

import java.util.List;

public class GuideHelper {

    /**
     * Lazily created shared instance; it holds only the three pixel constants below and no
     * per-guide state.
     */
    private static GuideHelper instance;
    /**
     * Bubble width assumed when centring a bubble in vertical placement, unless the model supplies
     * an image width; half of it decides whether the bubble would cross a screen edge.
     */
    private int MAX_WIDTH = AbScreenUtil.dip2px(300);
    /**
     * Gap kept between the bubble and the screen edge when the bubble is pinned to the left or
     * right.
     */
    private int LEFT_RIGHT_MIN_MARGIN = AbScreenUtil.dip2px(10);//左右最小margin值
    /**
     * Upper limit on the bubble's top or bottom margin in horizontal placement; smaller gaps
     * between the rect and the screen edge are used as they are.
     */
    private int TOP_BOTTOM_MIN_MARGIN = AbScreenUtil.dip2px(30);//上下最小margin值

    private GuideHelper() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static GuideHelper getInstance() {
        if (instance == null) {
            instance = new GuideHelper();
        }
        return instance;
    }

    /**
     * Uses getRealMetrics, so the height covers the full display rather than only the app window
     * area. This makes it comparable with rects taken in screen coordinates.
     */
    private static int getHeight(Activity activity) {

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(realDisplayMetrics);

        return realDisplayMetrics.heightPixels;
    }

    /**
     * Gate for both entry points; while it returns true, guides are controlled only by the label
     * flag.
     */
    private boolean enable() {
        return true;
    }

    /**
     * 是否每次都显示引导
     */
    private boolean alwaysShow() {
        // Returning false makes the stored label flag decide, so each label's guide is shown at
        // most once.
        return false;
    }

    /**
     * Builds one page per model, in list order, and shows them as a single guide. Each model's
     * rect must already be set in screen coordinates.
     */
    public void showCommonGuide(final Activity activity, final List<GuideModel> list, final String label) {

        if (!enable())
            return;

        //判断是否已经显示过该引导
        if (AbSharedUtil.getBoolean(label, false) && !alwaysShow()) {
            return;
        }
        // A null or empty list returns before the label is marked as shown, so a later call with
        // data can still show it.
        if (list == null || list.size() == 0) {
            return;
        }

        //记录该引导已显示
        AbSharedUtil.putBoolean(label, true);

        Builder builder = NewbieGuide.with(activity)
                .setLabel(label)
                .alwaysShow(alwaysShow())//是否每次都显示引导层
                .setShowCounts(1);//显示次数

        for (int i = 0; i < list.size(); i++) {
            // Only the last index gets false. That page shows no skip link and turns its confirm
            // button into a finish button.
            boolean hasNext = (i < list.size() - 1);//是否有下一个

            // Screen width and height are queried again for each page, and the index is passed so
            // the confirm button can open the following page.
            builder.addGuidePage(getGuidePage(list.get(i), i, hasNext, ScreenUtils.getScreenWidth(activity), getHeight(activity)));
        }

        builder.show();

    }

    /**
     * Picks the text-only layout when there is no image resource (0). Otherwise the model's
     * horizontal flag chooses between the side-by-side and stacked image layouts.
     */
    private int getLayoutId(GuideModel guideModel) {

        if (guideModel.getImgRes() == 0) {
            return R.layout.layout_guide_common_page;
        }
        if (guideModel.isHorizontal()) {
            return R.layout.layout_guide_common_page_img_horizontal;
        }
        return R.layout.layout_guide_common_page_img;
    }

    /**
     * Builds a page that highlights the model's rect and positions the bubble only once the layout
     * has been inflated. Because everywhere-cancel is off, only the skip or confirm controls end
     * the page.
     */
    private GuidePage getGuidePage(final GuideModel guideModel, final int position, final boolean hasNext, final int width, final int height) {

        return GuidePage.newInstance()
                .addHighLight(new RectF(guideModel.getRect()), HighLight.Shape.ROUND_RECTANGLE, AbScreenUtil.dip2px(5))
                .setEverywhereCancelable(false)
                .setLayoutRes(getLayoutId(guideModel))
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        // Views looked up here may be absent from some of the three layouts;
                        // tv_title, img_guide and the arrow are null-checked below for that
                        // reason.
                        LinearLayout ll_skip = view.findViewById(R.id.ll_skip);
                        LinearLayout ll_content = view.findViewById(R.id.ll_content);
                        LinearLayout ll_tip = view.findViewById(R.id.ll_tip);
                        TextView tv_content = view.findViewById(R.id.tv_content);
                        TextView tv_confirm = view.findViewById(R.id.tv_confirm);

                        ImageView up = view.findViewById(R.id.img_up);
                        ImageView down = view.findViewById(R.id.img_down);

                        TextView tv_title = view.findViewById(R.id.tv_title);
                        ImageView img_guide = view.findViewById(R.id.img_guide);


                        // ll_content's parent must be a RelativeLayout, or this cast throws; the
                        // rules and margins set on these params decide where the bubble sits.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_content.getLayoutParams();


                        Rect rect = guideModel.getRect();


                        //引导框的中心坐标
                        int center_x = (rect.left + rect.right) / 2;
                        // Integer halving. For example, a rect with top 400 and bottom 501 gives a
                        // centre y of 450.
                        int center_y = (rect.bottom + rect.top) / 2;

                        //气泡框的宽度
                        int guide_frame_width = MAX_WIDTH;

                        // The down arrow is the default; branches below switch to the up arrow
                        // when the bubble sits right of or below the rect.
                        ImageView img = down;

                        //处理图片大小  判断是否水平放置
                        //是否需要拉伸内容的宽度
                        if (guideModel.getImgRes() > 0 && guideModel.getImgWidth() > 0) {
                            // With an image, the bubble width is the image width plus ll_tip's
                            // horizontal padding. For example, 400 plus 20 plus 20 gives 440. It
                            // is applied as the real width only in stacked mode, but centring
                            // below always uses it.
                            guide_frame_width = (ll_tip.getPaddingLeft() + ll_tip.getPaddingRight() + guideModel.getImgWidth());

                            if (!guideModel.isHorizontal()) {
                                params.width = guide_frame_width;
                            }

                            //设置图片大小
                            if (img_guide != null) {
                                LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) img_guide.getLayoutParams();
                                imgParams.width = guideModel.getImgWidth();
                                img_guide.setLayoutParams(imgParams);
                                img_guide.setImageResource(guideModel.getImgRes());
                            }

                        } else {
                            // Without an image, a positive model width overrides the layout's own
                            // width. guide_frame_width stays MAX_WIDTH for centring.
                            if (guideModel.getWidth() > 0) {
                                params.width = guideModel.getWidth();
                            }
                        }


                        if (guideModel.isHorizontal()) {


                            // Side placement depends on the rect's right edge, not its centre. For
                            // example, with width 1080 and rect.right 900, the bubble goes to the
                            // left of the rect.
                            if ((rect.right) > (width / 2)) {

                                //箭头在右边
                                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                // The right margin is measured from the screen's right edge to the
                                // rect's left edge. With width 1080 and rect.left 800, that is 280
                                // plus the 5dp gap, so the bubble's right side stops just short of
                                // the rect.
                                params.rightMargin = width - rect.left + AbScreenUtil.dip2px(5);
                            } else {
                                //箭头在左边
                                img = up;
                                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                // The bubble starts 5dp to the right of the rect's right edge.
                                params.leftMargin = rect.right + AbScreenUtil.dip2px(5);
                            }

                            // A rect centred in the upper half aligns the bubble to the top.
                            // Otherwise it aligns to the bottom.
                            if (center_y < (height / 2)) {
                                //对齐顶部
                                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                ll_content.setGravity(Gravity.TOP);

                                // The top margin is rect.top capped at TOP_BOTTOM_MIN_MARGIN, so
                                // the bubble never starts below the rect's top edge.
                                params.topMargin = rect.top > TOP_BOTTOM_MIN_MARGIN ? TOP_BOTTOM_MIN_MARGIN : rect.top;

                                //箭头与中心点的距离
                                LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) img.getLayoutParams();
                                // Drops the arrow so it lines up with the rect's centre, measured
                                // from the bubble's top. The result is clamped at 0 below.
                                imgParams.topMargin = center_y - params.topMargin - 5;

                                imgParams.topMargin = imgParams.topMargin < 0 ? 0 : imgParams.topMargin;

                                img.setLayoutParams(imgParams);


                            } else {
                                //判断是否需要指定 在指定点的下方
                                if (guideModel.isRectBottomAble()) {
                                    //在bottom指定点下边
                                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    ll_content.setGravity(Gravity.BOTTOM);
                                    // The model supplies the bottom offset; the bubble sits 20dp
                                    // lower than that offset.
                                    params.bottomMargin = guideModel.getRectBottomMargin() - AbScreenUtil.dip2px(20);//底部偏移量bottomMargin 根据item而定

                                    //箭头与中心点的距离
                                    LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) img.getLayoutParams();
                                    // Arrow offset from the bubble's bottom; it is not clamped,
                                    // unlike the other arrow margins.
                                    imgParams.bottomMargin = rect.bottom + guideModel.getRectBottomMargin() - center_y - params.bottomMargin - 5;

                                    img.setLayoutParams(imgParams);

                                } else {

                                    //对齐底部
                                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    ll_content.setGravity(Gravity.BOTTOM);


                                    // The distance from the rect to the screen bottom, capped at
                                    // TOP_BOTTOM_MIN_MARGIN.
                                    params.bottomMargin = (height - rect.bottom) > TOP_BOTTOM_MIN_MARGIN ? TOP_BOTTOM_MIN_MARGIN : (height - rect.bottom);


                                    //箭头与中心点的距离
                                    LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) img.getLayoutParams();
                                    // The arrow's distance from the bubble's bottom, chosen so it
                                    // lines up with the rect's centre. For example, with height
                                    // 2000, centre y 1800 and bubble margin 30, it is
                                    // 2000-1800-30-5=165.
                                    imgParams.bottomMargin = height - center_y - params.bottomMargin - 5;

                                    imgParams.bottomMargin = imgParams.bottomMargin < 0 ? 0 : imgParams.bottomMargin;

                                    img.setLayoutParams(imgParams);
                                }

                            }
                        } else {
                            //在item下边  或者 上边
                            //箭头在下边 显示在上边
                            if (rect.top > height / 2) {
                                // A rect whose top is in the lower half gets the bubble above it,
                                // pinned to the bottom, with the down arrow.
                                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                if (guideModel.isRectBottomAble()) {
                                    // With a model bottom offset, the margin is the rect's height
                                    // plus that offset plus 5dp, rather than the distance from the
                                    // screen bottom.
                                    params.bottomMargin = rect.bottom - rect.top + guideModel.getRectBottomMargin() + AbScreenUtil.dip2px(5);
                                } else {
                                    // The bubble's bottom ends 5dp above the rect's top.
                                    params.bottomMargin = height - rect.top + AbScreenUtil.dip2px(5);
                                }

                            } else {
                                // No alignment rule is added, so the bubble hangs from the
                                // parent's top, 5dp below the rect, with the up arrow.
                                params.topMargin = rect.bottom + AbScreenUtil.dip2px(5);
                                img = up;
                            }


                            // Half the bubble width is the room needed on each side of the rect's
                            // centre. For example, a width of 600 needs 300 on each side.
                            int left_margin = guide_frame_width / 2;
                            // If the centre is too close to the left edge, the bubble is pinned
                            // left and the arrow is shifted right. For example, with center_x 100
                            // and a 30px edge gap, the arrow's left margin is 100-30-5=65.
                            if (center_x < left_margin) {
                                //气泡框会超出左边缘
                                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                params.leftMargin = LEFT_RIGHT_MIN_MARGIN;
                                ll_content.setGravity(Gravity.LEFT);

                                LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) img.getLayoutParams();
                                imgParams.leftMargin = center_x - params.leftMargin - 5;
                                imgParams.leftMargin = imgParams.leftMargin < 0 ? 0 : imgParams.leftMargin;
                                img.setLayoutParams(imgParams);

                            } else if ((width - center_x) < left_margin) {
                                //气泡框会超出右边缘
                                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                params.rightMargin = LEFT_RIGHT_MIN_MARGIN;
                                ll_content.setGravity(Gravity.RIGHT);

                                LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) img.getLayoutParams();
                                // The mirror of the left case: the arrow's right margin puts it
                                // under the centre, and it is clamped at 0.
                                imgParams.rightMargin = width - center_x - params.rightMargin - 5;
                                imgParams.rightMargin = imgParams.rightMargin < 0 ? 0 : imgParams.rightMargin;
                                img.setLayoutParams(imgParams);

                            } else {


                                // There is room on both sides, so the bubble is centred on the
                                // rect and the arrow keeps its layout position.
                                params.leftMargin = center_x - left_margin;
                                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            }

                        }


                        // Only the chosen arrow is made visible, so the layouts are expected to
                        // hide both arrows by default.
                        if (img != null) {
                            img.setVisibility(View.VISIBLE);
                        }

                        ll_content.setLayoutParams(params);

                        // Content, title and button text are resource ids, and a value of 0 or
                        // less counts as unset; missing content hides its text view.
                        if (guideModel.getContent() > 0) {
                            tv_content.setText(guideModel.getContent());
                        } else {
                            tv_content.setVisibility(View.GONE);

                        }

                        if (guideModel.getTitle() > 0 && tv_title != null) {
                            tv_title.setText(guideModel.getTitle());

                        }

                        if (guideModel.getNextText() > 0) {
                            tv_confirm.setText(guideModel.getNextText());

                        } else {
                            // These are the fixed labels for a page that has a next page and for
                            // the final page.
                            tv_confirm.setText(hasNext ? "下一步" : "开始体验");

                        }


                        // Only the final page's button is drawn bold.
                        tv_confirm.getPaint().setFakeBoldText(!hasNext);//字体加粗

                        ll_skip.setVisibility(hasNext ? View.VISIBLE : View.GONE);

                        ll_skip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Skip removes the whole guide, not just this page.
                                controller.remove();
                            }
                        });

                        tv_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                if (hasNext) {
                                    // position is the list index, so this opens the page added
                                    // right after this one.
                                    controller.showPage(position + 1);
                                } else {
                                    controller.remove();
                                }
                            }
                        });
                    }
                });

    }

    /**
     * Shows a single dismissable tip next to the model's view, using that view's current on-screen
     * bounds.
     */
    public void showTipGuide(final Activity activity, final GuideModel guideModel, final String label) {

        if (!enable())
            return;

        //判断是否已经显示过该引导
        if (AbSharedUtil.getBoolean(label, false) && !alwaysShow()) {
            return;
        }
        // A missing model or view returns before the label is marked, so the tip can still appear
        // later.
        if (guideModel == null || guideModel.getView() == null) {
            return;
        }

        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible; in that case
        // nothing is shown or marked.
        if (!guideModel.getView().getGlobalVisibleRect(rect)) {
            return;
        }

        // Stores the measured rect on the model so the page callback can read it when the layout
        // is inflated.
        guideModel.setRect(rect);

        //记录该引导已显示
        AbSharedUtil.putBoolean(label, true);

        NewbieGuide.with(activity)
                .setLabel(label)
                .alwaysShow(alwaysShow())//是否每次都显示引导层
                .setShowCounts(1)//显示次数
                .addGuidePage(getTipGuidePage(guideModel, ScreenUtils.getScreenWidth(activity), getHeight(activity)))
                .show();

    }

    /**
     * The tip page uses a fixed layout, a fixed 240dp bubble width and only vertical placement.
     */
    private GuidePage getTipGuidePage(final GuideModel guideModel, final int width, final int height) {
        return GuidePage.newInstance()
                .addHighLight(new RectF(-20, -20, width + 100, height + 100), HighLight.Shape.RECTANGLE)
                .setEverywhereCancelable(true)
                .setBackgroundColor(0)
                .setLayoutRes(R.layout.layout_guide_tip_view)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {

                        LinearLayout ll_content = view.findViewById(R.id.ll_content);
                        TextView tv_content = view.findViewById(R.id.tv_content);
                        TextView tv_confirm = view.findViewById(R.id.tv_confirm);

                        ImageView img_up = view.findViewById(R.id.img_up);
                        ImageView img_down = view.findViewById(R.id.img_down);

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_content.getLayoutParams();

                        Rect rect = guideModel.getRect();
                        //引导框的中心坐标
                        int center_x = (rect.left + rect.right) / 2;

                        //气泡框的宽度
                        int guide_frame_width = AbScreenUtil.dip2px(240);

                        ImageView img = img_down;

                        {
                            //在item下边  或者 上边
                            //箭头在下边 显示在上边
                            if (rect.top > height / 2) {
                                // A rect whose top is in the lower half gets the tip above it, 3dp
                                // from the rect's top, with the down arrow.
                                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                params.bottomMargin = height - rect.top + AbScreenUtil.dip2px(3);


                            } else {
                                // Otherwise the tip hangs 3dp below the rect with the up arrow,
                                // and with no alignment rule it is measured from the top.
                                params.topMargin = rect.bottom + AbScreenUtil.dip2px(3);
                                img = img_up;
                            }

                            // Unlike the walkthrough page, no null check is made here, so the tip
                            // layout must contain both arrow views.
                            img.setVisibility(View.VISIBLE);


                            int left_margin = guide_frame_width / 2;
                            // Same edge logic as the walkthrough, but the arrow is pulled back by
                            // 10 instead of 5. For example, center_x 100 with a 30px gap gives 60.
                            if (center_x < left_margin) {
                                //气泡框会超出左边缘
                                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                params.leftMargin = LEFT_RIGHT_MIN_MARGIN;
                                ll_content.setGravity(Gravity.LEFT);

                                LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) img.getLayoutParams();
                                imgParams.leftMargin = center_x - params.leftMargin - 10;
                                imgParams.leftMargin = imgParams.leftMargin < 0 ? 0 : imgParams.leftMargin;
                                img.setLayoutParams(imgParams);

                            } else if ((width - center_x) < left_margin) {
                                //气泡框会超出右边缘
                                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                params.rightMargin = LEFT_RIGHT_MIN_MARGIN;
                                ll_content.setGravity(Gravity.RIGHT);

                                LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) img.getLayoutParams();
                                imgParams.rightMargin = width - center_x - params.rightMargin - 10;
                                imgParams.rightMargin = imgParams.rightMargin < 0 ? 0 : imgParams.rightMargin;
                                img.setLayoutParams(imgParams);
                            } else {
                                // Centred placement: the bubble's left edge is half the 240dp
                                // width to the left of the rect's centre.
                                params.leftMargin = center_x - left_margin;
                                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            }

                        }


                        ll_content.setLayoutParams(params);

                        if (guideModel.getContent() > 0) {
                            tv_content.setText(guideModel.getContent());
                        } else {
                            tv_content.setVisibility(View.GONE);

                        }

                        //清除
                        tv_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // The confirm button removes the tip, just as tapping anywhere
                                // else does.
                                controller.remove();
                            }
                        });
                    }
                });

    }
}
