/*
 * A custom title bar that inflates its own layout into itself and exposes setters for the back and
 * close buttons, the title text and logo, a right image button, a second right text button and a
 * left text. Only the two-argument constructor, the one used for XML inflation, stores the context
 * and inflates. The setters therefore need an instance built that way. The back and close buttons
 * cast the stored context to Activity and finish it.
 */
package com.kakao.club.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.DisplayUtil;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;

/**
 * 自定义标题头
 */
public class HeadBar extends RelativeLayout {
    private RelativeLayout rvBack, rvClose;
    private ImageView ivRight, ivTitle;
    private Button tbRightBtnTwo;
    private TextView tvTitle;

    private RelativeLayout rlRight, rlLeft, clubMainLayout;
    private ImageView ivLeftSubImage;
    private RoundStrokeImageView ivLeftImage;
    /**
     * Set only by the two-argument constructor. It is used for inflation, for finishing the page
     * and for dip-to-pixel conversion.
     */
    private Context context;
    private TextView tvLeft;

    private RelativeLayout rl_search;


    public HeadBar(Context context) {
        super(context);
    }

    public HeadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        intiSelf();
    }

    public HeadBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * rvBack and tbRightBtnTwo are looked up before setBackBtnBg runs, because that call attaches
     * a listener to rvBack. The bar starts white with the back button visible and the search row
     * hidden.
     */
    private void intiSelf() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.head_view_club, this);
        rvBack = view.findViewById(R.id.rvBack);
        rvClose = view.findViewById(R.id.rvclose);
        ivRight = view.findViewById(R.id.iv_right);
        tbRightBtnTwo = view.findViewById(R.id.tbRightBtnTwo);
        tvTitle = view.findViewById(R.id.tbTitleTv);
        rl_search = view.findViewById(R.id.rl_search);
        clubMainLayout = view.findViewById(R.id.clubMainLayout);

        setBackgroundColor(Color.WHITE);
        rvBack.setVisibility(VISIBLE);
        // A resource id of 0 clears the second right button's background, leaving only its text.
        tbRightBtnTwo.setBackgroundResource(0);
        setBackBtnBg();

        tvLeft = view.findViewById(R.id.tv_left_text);

        rlRight = view.findViewById(R.id.rl_right);

        rlLeft = view.findViewById(R.id.rl_left);
        ivLeftImage = view.findViewById(R.id.iv_left_image);
        ivLeftSubImage = view.findViewById(R.id.iv_left_sub_image);
        ivTitle = view.findViewById(R.id.ivClubLogo);

        rl_search.setVisibility(GONE);
    }

    /**
     * Sets the background on the inner layout, which sits over the white set on the bar itself.
     */
    public void setBackGroud(@DrawableRes int resId){
        clubMainLayout.setBackgroundResource(resId);
    }
    /************************************
     * 显示返回按钮，点击关闭页面
     *************************/
    public void setBackBtnBg() {
        rvBack.setVisibility(RelativeLayout.VISIBLE);
        rvBack.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ((Activity) context).finish();
            }
        });

    }

    /************************************
     * 关闭按钮
     *************************/
    public void setCloseBtn(boolean isShow) {
        // The listener is attached even when the button is hidden; a GONE view receives no clicks,
        // so it only matters once shown.
        rvClose.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rvClose.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ((Activity) context).finish();
            }
        });
    }

    /************************************
     * 设置标题Text
     *************************/
    public void setTitleTvString(String title) {
        tvTitle.setText(title);
    }

    public void setTitleImage(boolean isShow) {
        ivTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public String getTitleTvString() {
        return tvTitle.getText().toString();
    }

    public void setTitleTvString(int resTitle) {
        tvTitle.setText(resTitle);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /************************************
     * 设置右面按钮显示隐藏
     *************************/
    public void setRightBtn(boolean show) {
        if (show) {
            rlRight.setVisibility(View.VISIBLE);
        } else {
            rlRight.setVisibility(View.GONE);
        }
    }

    /************************************
     * 设置右面按钮的图片
     *************************/
    public void setRightBtnBg(int imageRes) {
        ivRight.setImageResource(imageRes);

    }

    public void setRightBtnBg(String url) {
        // Loads the right image from a URL through ImageLoaderUtils instead of a drawable
        // resource.
        ImageLoaderUtils.loadImageNoDefault(url, ivRight);
    }

    /**
     * 设置右侧第二个按钮隐藏显示
     *
     * @param show 是否显示
     */
    public void setRightBtnTwo(boolean show) {
        if (show) {
            tbRightBtnTwo.setVisibility(View.VISIBLE);
        } else {
            tbRightBtnTwo.setVisibility(View.GONE);
        }
    }


    /**
     * Setting the text also makes the button visible, so callers need not call
     * setRightBtnTwo(true) first.
     */
    public void setRightBtnTwoString(String str) {
        setRightBtnTwo(true);
        tbRightBtnTwo.setText(str);
    }

    public void setRightBtnTwoStringColor(int color) {
        tbRightBtnTwo.setTextColor(color);
    }


    public void setRightBtnTwoString(int resString) {
        setRightBtnTwo(true);
        tbRightBtnTwo.setText(resString);
    }

    /**
     * The button stays clickable only at full opacity. For example, 0.5 shows it dimmed and
     * ignores taps, and 1.0 re-enables it. The alpha is read back from the view before comparing.
     */
    public void setRightBtnTwoAlpha(float alpha) {
        tbRightBtnTwo.setAlpha(alpha);
        if (tbRightBtnTwo.getAlpha() != 1.0f) {
            tbRightBtnTwo.setClickable(false);
        } else {
            tbRightBtnTwo.setClickable(true);
        }
    }

    public void setBtnAction(OnClickListener onClickListener) {
        // The listener goes on the whole right container, not on ivRight, so taps anywhere in that
        // area trigger it.
        rlRight.setOnClickListener(onClickListener);
    }

    public void setBtnTwoAction(OnClickListener onClickListener) {
        tbRightBtnTwo.setOnClickListener(onClickListener);
    }

    public RelativeLayout getBtnBack() {
        return rvBack;
    }

    public void setBtnBack(RelativeLayout rvBack) {
        // Replaces only the field; the view in the layout and its finish listener are unchanged,
        // but later getBtnBack calls return the given view.
        this.rvBack = rvBack;
    }

    public void setLeftBtnString(String content) {
        tvLeft.setText(content);
    }

    public void setLeftBtnClickListener(OnClickListener onClickListener) {
        tvLeft.setOnClickListener(onClickListener);
    }

    public void setLeftBtnShow(boolean visible) {
        tvLeft.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Converts the same dip value to pixels for both width and height, making the right image
     * square. The params object is changed in place, so the new size shows once a layout pass
     * runs.
     */
    public void adjustRightImgSize(int dip) {
        ViewGroup.LayoutParams layoutParams = ivRight.getLayoutParams();
        float dipValue = dip;
        layoutParams.height = DisplayUtil.dip2px(dipValue,context);
        layoutParams.width = DisplayUtil.dip2px(dipValue,context);
    }

    /**
     * The left container and its two images are exposed for callers to fill; this class never
     * changes their content or visibility.
     */
    public RelativeLayout getLeftLayout() {
        return rlLeft;
    }

    public ImageView getLeftSubImageView() {
        return ivLeftSubImage;
    }

    public RoundStrokeImageView getLeftImageView() {
        return ivLeftImage;
    }

}
