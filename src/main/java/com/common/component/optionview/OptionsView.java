/*
 * Builds a configurable settings-style row: the constructor inflates option_view into this layout,
 * reads the OptionsView styled attributes, then inflates only the ViewStubs whose show flag is
 * true and styles each part with its text, color, size, image or input type. The right arrow stub
 * is always inflated, and its visibility is chosen afterwards. Parts left out stay null, so their
 * getters return null and setRightText or getRightText would then fail. When the right text is
 * shown as non-editable, the row intercepts all touches, so taps go to the row itself instead of
 * the EditText.
 */
package com.common.component.optionview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbViewUtil;

/**
 * 选项控件
 */

public class OptionsView extends RelativeLayout {
    /**
     * 左侧图片
     */
    private ImageView leftImgView;
    /**
     * 左上角文字
     */
    private TextView leftTopTv;
    /**
     * Shared left text container stub; it stays null until the left top or left bottom text is
     * first set up, and a non-null value tells the other of the two not to inflate it again, since
     * a ViewStub can be inflated only once.
     */
    private ViewStub leftTextStub;
    /**
     * 左下角文字
     */
    private TextView leftBottomTv;
    /**
     * 最右边的文字
     */
    private TextView rightMostTv;
    /**
     * 右侧图片
     */
    private ImageView rightImgView;
    /**
     * 右边的文字
     */
    private EditText rightTv;
    /**
     * 最右侧的开关
     */
    private ToggleButton rightTb;

    /**
     * Unlike the other parts, this is always set by init, because the arrow stub is inflated
     * whether or not the arrow is shown.
     */
    private ImageView arrowImgView;
    /**
     * Holds what inflate returns; with this view passed as the root, that is this OptionsView
     * itself, and all child lookups go through it.
     */
    private View rootView;

    /**
     * Raw rightArrowVisibility attribute: -1 when absent, otherwise 0 for visible, 1 for invisible
     * and any other value for gone; when set it overrides showRightArrow in initRightArrow.
     */
    private int  rightArrowVisibility;
    /**
     * Looked up by both initRightText and initRightMostText; the later one, initRightMostText,
     * wins when both texts are shown, and it stays null when neither is.
     */
    private View right_txt_parent;

    /**
     * True only when the right EditText is shown and not editable; onInterceptTouchEvent then
     * claims every touch for this row.
     */
    private boolean onIntercept = false;
    /**
     * 构造器
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public OptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public OptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Passes null attributes, so obtainStyledAttributes yields only defaults: every show flag is
     * false and only the arrow stub is inflated, set to gone.
     */
    public OptionsView(Context context) {
        this(context, null);
    }

    private void init(AttributeSet attrs){
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.option_view, this);
        // The array is read throughout init and recycled only at its very end; no attribute may be
        // read after that recycle call.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.OptionsView);

        //左边上下的文字
        String leftTopText = array.getString(R.styleable.OptionsView_leftTopText);
        String leftBottomText = array.getString(R.styleable.OptionsView_leftBottomText);
        //右边的左右text
        String rightText = array.getString(R.styleable.OptionsView_rightText);
        String rightMostText = array.getString(R.styleable.OptionsView_rightMostText);
        //字体提示文字
        String leftTopHintText = array.getString(R.styleable.OptionsView_leftTopHintText);
        String leftBottomHintText = array.getString(R.styleable.OptionsView_leftBottomHintText);
        String rightHintText = array.getString(R.styleable.OptionsView_rightHintText);
        String rightMostHintText = array.getString(R.styleable.OptionsView_rightMostHintText);

        //左右上下的字体颜色
        int leftTopTextColor = array.getColor(R.styleable.OptionsView_leftTopTextColor, Color.BLACK);
        int leftBottomTextColor = array.getColor(R.styleable.OptionsView_leftBottomTextColor, Color.BLACK);
        int rightTextColor = array.getColor(R.styleable.OptionsView_rightTextColor, Color.BLACK);
        int rightMostTextColor = array.getColor(R.styleable.OptionsView_rightMostTextColor, Color.BLACK);

        //hint色
        int leftTopTextHintColor = array.getColor(R.styleable.OptionsView_leftTopTextHintColor, 0xffffffff);
        int leftBottomTextHintColor = array.getColor(R.styleable.OptionsView_leftBottomHintColor, 0xffffffff);
        int rightTextHintColor = array.getColor(R.styleable.OptionsView_rightTextHintColor, 0xffffffff);
        int rightMostTextHintColor = array.getColor(R.styleable.OptionsView_rightMostTextHintColor, 0xffffffff);

        //字体大小
        float leftTopTextSize = array.getDimension(R.styleable.OptionsView_leftTopTextSize, -1);
        float leftBottomTextSize = array.getDimension(R.styleable.OptionsView_leftBottomTextSize, -1);
        float rightTextSize = array.getDimension(R.styleable.OptionsView_rightTextSize, -1);
        float rightMostTextSize = array.getDimension(R.styleable.OptionsView_rightMostTextSize, -1);

        // Resource ids default to -1 and are applied only when above zero, so an absent attribute
        // leaves the inflated view's drawable or background as it is.
        int rightImgSrc = array.getResourceId(R.styleable.OptionsView_rightImgSrc, -1);
        int leftImgSrc = array.getResourceId(R.styleable.OptionsView_leftImgSrc, -1);
        int tbBackground = array.getResourceId(R.styleable.OptionsView_tbBackground, -1);
        int arrowImgSrc = array.getResourceId(R.styleable.OptionsView_arrowImgSrc, -1);

        float rightImgWH = array.getDimension(R.styleable.OptionsView_rightImgWH, -1);
        float leftImgWH = array.getDimension(R.styleable.OptionsView_leftImgWH, -1);


        boolean showRightTxt = array.getBoolean(R.styleable.OptionsView_showRightTxt, false);
        boolean rightTxtEditable = array.getBoolean(R.styleable.OptionsView_rightTxtEditable, false);
        // 0 keeps the EditText's existing input type; 1, 2 and 3 are mapped to text, integer and
        // decimal input in initRightText.
        int rightTextInputType = array.getInt(R.styleable.OptionsView_rightTextInputType, 0);
        // Each optional part is inflated only when its show flag is true, and every show flag
        // defaults to false.
        if (showRightTxt){
            initRightText(rightTxtEditable, rightTextSize, rightTextColor, rightTextHintColor, rightText, rightHintText, rightTextInputType);
        }


        boolean showRightMostTxt = array.getBoolean(R.styleable.OptionsView_showRightMostTxt, false);
        if (showRightMostTxt){
            initRightMostText(rightMostTextSize, rightMostTextColor, rightMostTextHintColor, rightMostText, rightMostHintText);
        }


        // The left bottom text is set up before the left top text; whichever of the two runs first
        // inflates the shared left text stub and stores it in leftTextStub.
        boolean showLeftBottomTxt = array.getBoolean(R.styleable.OptionsView_showLeftBottomTxt, false);
        if (showLeftBottomTxt){
            initLeftBottomText( leftBottomTextSize, leftBottomTextColor, leftBottomTextHintColor, leftBottomText, leftBottomHintText);
        }

        boolean showLeftImg = array.getBoolean(R.styleable.OptionsView_showLeftImg, false);
        if (showLeftImg){
            initLeftImg(leftImgSrc, leftImgWH);
        }

        boolean showLeftTopTxt = array.getBoolean(R.styleable.OptionsView_showLeftTopTxt, false);
        if (showLeftTopTxt){
            initLeftTopText(leftTopTextSize, leftTopTextColor, leftTopTextHintColor, leftTopText, leftTopHintText);
        }
         // Must be read before initRightArrow, which consults this field; if read after that call,
         // the field would still hold its default 0, which initRightArrow treats as visible.
         rightArrowVisibility = array.getInt(R.styleable.OptionsView_rightArrowVisibility, -1);
        boolean showRightArrow = array.getBoolean(R.styleable.OptionsView_showRightArrow, false);

        // Runs whatever the flags say, so the arrow view always exists; showRightArrow only picks
        // its first visibility.
        initRightArrow(showRightArrow, arrowImgSrc);

        boolean showRightImg = array.getBoolean(R.styleable.OptionsView_showRightImg, false);
        if (showRightImg)
           initRightImg(rightImgSrc, rightImgWH);

        boolean showRightToggleButton = array.getBoolean(R.styleable.OptionsView_showRightToggleButton, false);
        if (showRightToggleButton)
           initRightToggleButton(tbBackground);


        array.recycle();
    }
        /**
     * 右边的文字  EditText
     */
    private void initRightText(boolean rightTxtEditable,float rightTextSize, int rightTextColor, int rightTextHintColor, String textString, String textHintString, int rightTextInputType) {
        // The stub must be inflated before the lookup, since right_txt is only in the tree after
        // inflation.
        inflateVS(R.id.option_right_txt_vs);
        rightTv = (EditText)rootView.findViewById(R.id.right_txt);
        right_txt_parent = rootView.findViewById(R.id.right_txt_parent);
        // The pixel size goes through AbScreenUtil.px2sp because setTextSize(float) reads its
        // argument in sp; an absent size of -1 skips this and keeps the layout's size.
        if(rightTextSize > 0)
            rightTv.setTextSize(AbScreenUtil.px2sp(rightTextSize));
        rightTv.setTextColor(rightTextColor);
        if(rightTextHintColor != -1)
            rightTv.setHintTextColor(rightTextHintColor);

        if(textString != null)
            rightTv.setText(textString);
        if(textHintString != null){
            rightTv.setHint(textHintString);
        }
        // Non-editable text cannot take focus, so the EditText acts as a display field; the same
        // flag drives onIntercept just below.
        rightTv.setFocusable(rightTxtEditable);
        rightTv.setFocusableInTouchMode(rightTxtEditable);

        // Makes the whole row intercept touches when the text is read-only, so taps are not taken
        // by the EditText and reach this view's own touch and click handling.
        onIntercept = !rightTxtEditable;
        // 0 and any value outside 1 to 3 leave the input type unchanged; 3 combines the number
        // class with the decimal flag so a decimal point can be typed.
        switch (rightTextInputType) {
            case 0:

                break;
            case 1:
                rightTv.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 2:
                rightTv.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 3:
                rightTv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
        }
    }


    /**
     * 最右边的文字  TextView
     */
    private void initRightMostText(float rightTextSize, int rightTextColor, int rightTextHintColor, String textString, String textHintString) {
        inflateVS(R.id.option_right_most_vs);
        rightMostTv = (TextView)rootView.findViewById(R.id.right_most_txt);
        // Uses the same right_txt_parent id as initRightText and overwrites the field with the
        // result of this lookup.
        right_txt_parent = rootView.findViewById(R.id.right_txt_parent);
        if(rightTextSize > 0)
            rightMostTv.setTextSize(AbScreenUtil.px2sp(rightTextSize));
        rightMostTv.setTextColor(rightTextColor);
        if(rightTextHintColor != -1)
            rightMostTv.setHintTextColor(rightTextHintColor);

        if(textString != null)
            rightMostTv.setText(textString);
        if(textHintString != null){
            rightMostTv.setHint(textHintString);
        }

    }

    /**
     * 最右侧的开关按钮
     */
    private void initRightToggleButton(int tbBackground) {
        inflateVS(R.id.option_right_togglebutton_vs);
        rightTb = (ToggleButton)rootView.findViewById(R.id.right_tb);
        // The -1 from an absent attribute fails this check, so the toggle keeps its own
        // background.
        if(tbBackground > 0)
            rightTb.setBackgroundResource(tbBackground);
    }

    /**
     * 右侧图片
     */
    private void initRightImg(int rightImgSrc, float rightImgWH) {
        inflateVS(R.id.option_right_img_vs);
        rightImgView = (ImageView)rootView.findViewById(R.id.right_img);
        if(rightImgSrc > 0)
            rightImgView.setImageResource(rightImgSrc);

        // Width and height are both set to the one dimension, truncated to whole pixels (48.6px
        // becomes 48), giving a square image; an absent value of -1 leaves the layout size.
        if(rightImgWH > 0){
            rightImgView.getLayoutParams().width = (int)rightImgWH;
            rightImgView.getLayoutParams().height = (int)rightImgWH;
        }
    }

    /**
     * 右侧箭头
     */
    private void initRightArrow(boolean showRightArrow, int rightArrowImgSrc) {
        inflateVS(R.id.option_right_arrow_vs);
        arrowImgView = (ImageView)rootView.findViewById(R.id.right_arrow_img);

        if(rightArrowImgSrc > 0)
            arrowImgView.setImageResource(rightArrowImgSrc);

        // showRightArrow sets a first visibility, which the block below replaces when
        // rightArrowVisibility was given; for example, showRightArrow true with
        // rightArrowVisibility 1 ends as INVISIBLE.
        if(showRightArrow)
            arrowImgView.setVisibility(View.VISIBLE);
        else arrowImgView.setVisibility(View.GONE);

        if(rightArrowVisibility != -1){
            switch (rightArrowVisibility) {
                case 0:
                    arrowImgView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    arrowImgView.setVisibility(View.INVISIBLE);
                    break;
                default:
                    arrowImgView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 左边的图片
     */
    private void initLeftImg(int leftImgSrc, float leftImgWH) {
        inflateVS(R.id.option_left_img_vs);
        leftImgView = (ImageView)rootView.findViewById(R.id.left_img);
        if(leftImgSrc > 0)
            leftImgView.setImageResource(leftImgSrc);

        if(leftImgWH > 0){
            leftImgView.getLayoutParams().width = (int)leftImgWH;
            leftImgView.getLayoutParams().height = (int)leftImgWH;
        }
    }


    /**
     * 左边的上部分文字
     */
    private void initLeftTopText(float leftTopTextSize, int leftTopTextColor, int leftTopTextHintColor, String textString, String textHintString) {
        // The shared left container is inflated only once, by whichever left text comes first; the
        // top-text stub is then inflated on its own.
        if(leftTextStub == null)
            leftTextStub = inflateVS(R.id.option_left_txt_vs);
        inflateVS(R.id.left_top_txt_vs);
        leftTopTv = (TextView)rootView.findViewById(R.id.left_top_txt);
        if(leftTopTextSize > 0)
            leftTopTv.setTextSize(AbScreenUtil.px2sp(leftTopTextSize));
        leftTopTv.setTextColor(leftTopTextColor);
        if(leftTopTextHintColor != -1)
            leftTopTv.setHintTextColor(leftTopTextHintColor);

        if(textString != null)
            leftTopTv.setText(textString);
        if(textHintString != null){
            leftTopTv.setHint(textHintString);
        }
    }

    /**
     * 左边部分的下部文字
     */
    private void initLeftBottomText(float leftBottomTextSize, int leftBottomTextColor, int leftBottomTextHintColor, String textString, String textHintString) {
        // Same guard as in initLeftTopText; when both left texts are shown, init calls this method
        // first, so this call inflates the shared stub and initLeftTopText skips it.
        if(leftTextStub == null)
            leftTextStub = inflateVS(R.id.option_left_txt_vs);
        inflateVS(R.id.left_bottom_txt_vs);
        leftBottomTv = (TextView)rootView.findViewById(R.id.left_bottom_txt);
        if(leftBottomTextSize > 0)
            leftBottomTv.setTextSize(AbScreenUtil.px2sp(leftBottomTextSize));
        leftBottomTv.setTextColor(leftBottomTextColor);
        if(leftBottomTextHintColor != -1)
            leftBottomTv.setHintTextColor(leftBottomTextHintColor);

        if(textString != null)
            leftBottomTv.setText(textString);
         if(textHintString != null){
             leftBottomTv.setHint(textHintString);
        }
    }
    /**
     * 展示viewstub
     * @param viewStubId 对应的viewstub id
     * @return 展示出来的viewstub
     */
    private ViewStub inflateVS(int viewStubId){
        // The stub id must still be in the tree: after inflation a ViewStub is replaced by its
        // layout, so calling this twice with the same id finds nothing and fails on inflate.
        ViewStub viewStub = (ViewStub)rootView.findViewById(viewStubId);
        viewStub.inflate();
        return viewStub;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When onIntercept is true, every event, including the first down, is taken from the
        // children and sent to this view's onTouchEvent; otherwise RelativeLayout's default
        // handling applies.
        if (onIntercept) {
            return onIntercept;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Getters for optional parts return null when the matching show attribute was false; only
     * getRightArrow is always non-null after construction.
     */
    public ImageView getLeftImgView(){
        return leftImgView;
    }

    public ImageView getRightImgView(){
        return rightImgView;
    }

    public TextView getLeftBottomTv(){
        return leftBottomTv;
    }

    public EditText getRightTv(){
        return rightTv;
    }
    /**
     * Requires showRightTxt to have been true, since rightTv is assigned only in initRightText.
     */
    public void setRightText(String rigthText){
        rightTv.setText(rigthText);
    }
    /**
     * Returns the text with leading and trailing whitespace removed, so " 12 " becomes "12"; it
     * has the same non-null rightTv precondition as setRightText.
     */
    public String getRightText() {
        return rightTv.getText().toString().trim();
    }

    public TextView getLeftTopTv() {return leftTopTv;}

    public TextView getRightMostTv() {
        return rightMostTv;
    }
    public ToggleButton getRightTb(){
        return rightTb;
    }

    public ImageView getRightArrow(){
        return arrowImgView;
    }

    /**
     * The view handed to AbViewUtil.setOnclickLis is this whole row, because getRightTvParent
     * returns this and not the right_txt_parent field.
     */
    public void setRightTextLis(OnClickListener lis) {
        AbViewUtil.setOnclickLis(getRightTvParent(), lis);
    }
    public View getRightTvParent() {
        return this;
    }
}
