/*
 * An avatar view that inflates a round image over a round text badge. It shows either a picture
 * loaded from a URL or an initial drawn on a coloured circle. setUrl chooses which of the two is
 * visible and which circle colour is used; setName turns the name into the badge text. The badge
 * text size is recomputed from the view width on every layout.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.support.view.RoundImageView;
import com.common.support.view.RoundTextView;
import com.dorvono.dorvono.utils.AbRegexUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.alvevan.loop.R;

public class UserHeadImageView extends RelativeLayout {

    private RoundImageView roundImageView;
    private RoundTextView roundTextView;

    public UserHeadImageView(Context context) {
        super(context);
        init();
    }

    public UserHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserHeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // Inflating with this as root attaches the layout directly, so both child views are found
        // through the returned view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.head_image_view, this);

        roundImageView = view.findViewById(R.id.round_image_view);
        roundTextView = view.findViewById(R.id.round_text_view);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int width = getWidth();
        if (width > 0) {
            // The text scales with the view: a 100 px wide view gets 40 px text. Skipped before
            // the first real layout, when width is 0.
            roundTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width/2.5f);
        }
    }

    /**
     * With showDefaultHead true, the text badge stays visible: black30 when there is no URL,
     * otherwise black20 beneath the loaded image. With false, a missing URL shows only the badge
     * on the blue colour, and a URL hides the badge entirely.
     */
    public void setUrl(String url, String name, boolean showDefaultHead) {
        if (showDefaultHead) {
            roundTextView.setVisibility(VISIBLE);
            setName(name);
            if (TextUtils.isEmpty(url)) {
                roundTextView.setRoundColor(getContext().getResources().getColor(R.color.black30));
                roundImageView.setVisibility(INVISIBLE);
            } else {
                roundTextView.setRoundColor(getContext().getResources().getColor(R.color.black20));
                roundImageView.setVisibility(VISIBLE);
                ImageLoaderUtils.loadUserImage(url, roundImageView);
            }

        } else {

            if (TextUtils.isEmpty(url)) {
                roundTextView.setVisibility(VISIBLE);
                roundImageView.setVisibility(INVISIBLE);
                roundTextView.setRoundColor(getContext().getResources().getColor(R.color.cl_5291de));
                setName(name);
            } else {
                roundTextView.setVisibility(GONE);
                roundImageView.setVisibility(VISIBLE);
                ImageLoaderUtils.loadUserImage(url, roundImageView);
            }

        }

    }

    public void setUrl(String url, String name) {
        // Defaults to hiding the text badge whenever a URL is present.
        setUrl(url, name, false);
    }


    private void setName(String name) {
        // Null, empty or whitespace-only names clear the badge. A trimmed single character is
        // shown as is. When AbRegexUtils.checkChinese accepts the name, its last two characters
        // are shown (three characters give the last two). Otherwise the first character is shown,
        // so "Tom Lee" gives "T".
        if (!TextUtils.isEmpty(name) && TextUtils.getTrimmedLength(name) > 0){
            String realName = name.trim();
            if (realName.length() == 1){
                roundTextView.setText(realName);
            }else {

                if (AbRegexUtils.checkChinese(realName)){
                    roundTextView.setText(realName.substring(realName.length() - 2));
                }else {
                    roundTextView.setText(realName.substring(0,1));
                }
            }
        }else {
            roundTextView.setText("");
        }
    }


    private int getDefaultResId(boolean isFemale) {
        // Maps the flag to the female or male placeholder drawable.
        return isFemale ? R.drawable.ico_people_female : R.drawable.ico_people_male;

    }

}
