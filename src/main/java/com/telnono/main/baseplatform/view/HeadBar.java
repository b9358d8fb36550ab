/*
 * Builds a title bar from an inflated layout with a back button, a title, left and right text
 * buttons, three more image buttons and an arrow image that turns on toggle. Styling comes from
 * XML attributes read by loadAttrs before inflation, because intiSelf applies those fields right
 * after it finds the child views. The setters show a child, set its image or text and attach a
 * listener. The default back button finishes the hosting Activity, so that click only works when
 * the Context given to the constructor is an Activity.
 */
package com.telnono.main.baseplatform.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telnono.main.baseplatform.R;

public class HeadBar extends RelativeLayout {

    private ImageView btnBack;
    private TextView tvTitle;
    private ImageView btnOther;
    private TextView tvRightBtn;
    private TextView tvLeftText;
    private Context context;
    private ImageView btnOther2;
    private TextView tv_line;
    private ImageView btnHeightAll;
    /**
     * These values are read from attributes in loadAttrs and applied once in intiSelf.
     */
    private int backgroudColor;
    private int titleColor;
    private int titleSize;

    private boolean tvLineShow;

    private String title;
    private ImageView imageView;

    /**
     * Rotations of the arrow image, built once in initAnimation and reused by every toggle.
     */
    RotateAnimation rotateAnimation;
    RotateAnimation rotateAnimationReverse;
    /**
     * Tracks whether the arrow is turned to 180 degrees; toggle reads it to choose the animation.
     * Setting it directly does not move the arrow.
     */
    public boolean open = false;

    public HeadBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        intiSelf(context, attrs);
    }

    public HeadBar(Context context) {
        this(context, null);
    }

    public HeadBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void intiSelf(Context context, AttributeSet attrs) {
        this.context = context;
        // This must run before the code below, which reads the fields it fills.
        loadAttrs(context, attrs);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.head_view, this);

        btnBack = (ImageView) this.findViewById(R.id.tbBackBtn);
        tvTitle = (TextView) this.findViewById(R.id.tbTitleTv);
        tvRightBtn = (TextView) this.findViewById(R.id.tvRightBtn);
        tvLeftText = (TextView) this.findViewById(R.id.tbLeftTitle);
        tv_line = (TextView) this.findViewById(R.id.tv_line);
        btnOther = (ImageView) this.findViewById(R.id.tbOtherBtn);
        btnOther2 = (ImageView) this.findViewById(R.id.tbOtherBtn2);
        btnHeightAll = (ImageView) this.findViewById(R.id.tbOtherBtnHeightAll);
        this.setPadding(0, 0, 0, 0);
        // Three int arguments select the overload that sets the image and a click that finishes
        // the Activity; the string resource id lands in the unused id_press slot.
        setBackBtnBg(R.drawable.btn_back, R.string.common_return, R.drawable.btn_back);
        this.btnOther2.setVisibility(View.VISIBLE);
        this.btnOther.setVisibility(View.VISIBLE);
        this.btnOther.setBackgroundDrawable(null);
        this.imageView = (ImageView) this.findViewById(R.id.arrow);
        // A layout without a title attribute leaves title null, so an empty string is shown
        // instead.
        setTitleTvString(title == null ? "" : title);
        setBackgroundColor(backgroudColor);
        tvTitle.setTextColor(titleColor);
        // One-argument setTextSize treats the attribute's integer as scaled pixels (sp).
        tvTitle.setTextSize(titleSize);

        if (tvLineShow) {
            tv_line.setVisibility(View.VISIBLE);
        } else {
            tv_line.setVisibility(View.GONE);
        }

        initAnimation();
    }

    public void loadAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeadBar);
        // Defaults are a white background, a black title, a visible divider line and a title size
        // of 20.
        backgroudColor = typedArray.getColor(R.styleable.HeadBar_hBackgroudColor, getResources().getColor(R.color.white));
        titleColor = typedArray.getColor(R.styleable.HeadBar_hTitleColor, context.getResources().getColor(R.color.black));
        title = typedArray.getString(R.styleable.HeadBar_hTitle);
        tvLineShow = typedArray.getBoolean(R.styleable.HeadBar_hShowLine, true);
        titleSize = typedArray.getInteger(R.styleable.HeadBar_hTitleSize, 20);

        typedArray.recycle();
    }


    private void initAnimation() {
        // Pivots at half the view's own width and height turn the arrow about its center.
        // setFillAfter keeps the end angle after the 150 ms run, so the arrow stays flipped until
        // the reverse animation plays.
        rotateAnimation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(150);
        rotateAnimationReverse = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimationReverse.setFillAfter(true);
        rotateAnimationReverse.setDuration(150);
    }

    /**
     * Plays the rotation that matches the current state and then flips open: from false it turns 0
     * to 180 and sets true, and from true it turns back and sets false.
     */
    public void toggle() {
        if (open) {
            imageView.startAnimation(rotateAnimationReverse);
            open = false;
        } else {
            imageView.startAnimation(rotateAnimation);
            open = true;
        }
    }



    public void setMiddleClickListener(OnClickListener listener) {
        tvTitle.setOnClickListener(listener);
    }

    /**
     * info is not used; the image is set as the source and the given listener replaces the default
     * finish action.
     */
    public void setBackBtnBg(int id_normal, String info, OnClickListener OnClickListener) {
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setImageResource(id_normal);
        btnBack.setPadding(5, 0, 10, 0);
        btnBack.setOnClickListener(OnClickListener);
    }

    /**
     * Only hides the button; passing true leaves its current visibility unchanged.
     */
    public void setBackBtnBg(boolean isShow) {
        if (!isShow) {
            btnBack.setVisibility(View.GONE);
        }
    }

    public void setImgView(boolean isShow) {
        if (isShow) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public void setImgView(int id) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(id);
    }

    /**
     * Unlike the other overloads this sets the background rather than the image, and id_press is
     * not used.
     */
    public void setBackBtnBg(int id_normal, int id_press) {
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setBackgroundResource(id_normal);
        btnBack.setPadding(8, 0, 0, 0);
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // VdsAgent receives the click first, then the Activity held in context is
                // finished.
                VdsAgent.onClick(this, v);
                ((Activity) context).finish();
            }


        });
    }

    public void setBackBtnBg(int id_normal, int id_press, int drawable) {
        // In the layout editor the visibility call is skipped, while padding, image and listener
        // are still set.
        if (!isInEditMode()) {
            btnBack.setVisibility(View.VISIBLE);
        }
        btnBack.setPadding(8, 15, 30, 15);
        btnBack.setImageResource(drawable);
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ((Activity) context).finish();
            }
        });
    }

    public void setTitleTvBg(int id_normal) {
        tvTitle.setBackgroundResource(id_normal);
    }

    public void setTitleTvString(String info) {
        tvTitle.setText(info);
    }

    public void setTitleTvString(int resid) {
        tvTitle.setText(resid);
    }

    public void setTitleTvString(String info, float size) {
        tvTitle.setText(info);
        tvTitle.setTextSize(size);
    }

    /**
     * Hides only the back button and btnOther; btnOther2, btnHeightAll and the text buttons keep
     * their state.
     */
    public void cleanBtn() {
        btnBack.setVisibility(View.GONE);
        btnOther.setVisibility(View.GONE);
    }

    public void setOtherBtnBg(int id_normal, OnClickListener onClickListener) {
        btnOther.setVisibility(View.VISIBLE);
        btnOther.setBackgroundResource(id_normal);
        // A null listener keeps whatever listener the button already has instead of clearing it.
        if (onClickListener != null) {
            btnOther.setOnClickListener(onClickListener);
        }
    }

    /**
     * info is ignored, so this behaves like the two-argument overload.
     */
    public void setOtherBtnBg(int id_normal, String info, OnClickListener onClickListener) {
        btnOther.setVisibility(View.VISIBLE);
        btnOther.setBackgroundResource(id_normal);

        if (onClickListener != null) {
            btnOther.setOnClickListener(onClickListener);
        }
    }

    public void setBtnHeightAllSrc(int id_normal, OnClickListener onClickListener) {
        btnHeightAll.setVisibility(View.VISIBLE);
        btnHeightAll.setImageResource(id_normal);
        if (onClickListener != null) {
            btnHeightAll.setOnClickListener(onClickListener);
        }
    }

    public void setOtherBtn2Bg(int id_normal, OnClickListener onClickListener) {
        btnOther2.setVisibility(View.VISIBLE);
        btnOther2.setBackgroundResource(id_normal);
        if (onClickListener != null) {
            btnOther2.setOnClickListener(onClickListener);
        }
    }

    public void setOtherBtnBg2(int id_normal, String info) {
        // info must not be null. A non-empty string removes the button's padding, and an empty one
        // keeps it.
        if (!info.equals("")) {
            btnOther2.setPadding(0, 0, 0, 0);
        }
        btnOther2.setBackgroundResource(id_normal);
    }

    public void setOtherBtnAction(OnClickListener OnClickListener) {
        btnOther.setOnClickListener(OnClickListener);
    }

    public void setOther2BtnAction(OnClickListener OnClickListener) {
        btnOther2.setOnClickListener(OnClickListener);
    }

    public ImageView getBtnBack() {
        return btnBack;
    }

    /**
     * Replaces only the field. The button inside the inflated layout stays where it is, and later
     * setters act on the new reference.
     */
    public void setBtnBack(ImageView btnBack) {
        this.btnBack = btnBack;
    }

    public ImageView getBtnOther() {
        return btnOther;
    }

    public void setTvRight(String string, OnClickListener onClickListener) {
        tvRightBtn.setText(string);
        tvRightBtn.setVisibility(View.VISIBLE);
        tvRightBtn.setOnClickListener(onClickListener);
    }

    public void setTvRight(String string, int color, OnClickListener onClickListener) {
        tvRightBtn.setText(string);
        tvRightBtn.setTextColor(color);
        tvRightBtn.setVisibility(View.VISIBLE);
        tvRightBtn.setOnClickListener(onClickListener);
    }

    public void setTvLeftText(String txtContent, int color, OnClickListener onClickListener) {
        tvLeftText.setText(txtContent);
        tvLeftText.setTextColor(color);
        tvLeftText.setVisibility(View.VISIBLE);
        tvLeftText.setOnClickListener(onClickListener);
    }

}
