/*
 * Labels the share content types with localized names and integer codes, and sorts codes into
 * house or article groups. Each label is read from resources once, when the enum is first loaded,
 * so the base config context must be ready before first use. `getTagString` renders a share type's
 * label view to a bitmap and places it in front of a title as an inline image.
 */
package com.alvevan.loop.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.wechat.ShareType;

import java.util.ArrayList;
import java.util.List;

public enum MicroStoreHouseType {
    ALL(BaseLibConfig.getString(R.string.txt_share_type_all), 0),
    NEW(BaseLibConfig.getString(R.string.txt_share_type_new_house), 1),
    SECOND(BaseLibConfig.getString(R.string.txt_share_type_second_house), 3),
    SOJOURN(BaseLibConfig.getString(R.string.txt_share_type_sojourn), 5),
    RENT(BaseLibConfig.getString(R.string.txt_share_type_rent_house), 6),
    VILLAGE(BaseLibConfig.getString(R.string.txt_share_type_village), 9),//小区
    INFORMATION(BaseLibConfig.getString(R.string.txt_share_type_information), 22),//资讯
    FEATURES(BaseLibConfig.getString(R.string.txt_share_type_features), 23),//特辑
    EVENT(BaseLibConfig.getString(R.string.txt_share_type_event), 24),//活动
    /**
     * Declaration order is not code order. The NET_ codes 2, 4 and 7 sit between the codes of the
     * first constants, so `values()` order does not follow `getValue()`.
     */
    NET_NEW(BaseLibConfig.getString(R.string.txt_share_type_net_new_house), 2),
    NET_SECOND(BaseLibConfig.getString(R.string.txt_share_type_net_second_house), 4),
    NET_RENT(BaseLibConfig.getString(R.string.txt_share_type_net_rent_house), 7),
    AGENT_HOUSE(BaseLibConfig.getString(R.string.txt_share_type_agent_house), 8);

    private String name;
    private int value;

    MicroStoreHouseType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Returns only NEW and INFORMATION, with ALL first when `showAll` is true, for example [ALL,
     * NEW, INFORMATION]. The other constants are not offered here.
     */
    public static List<MicroStoreHouseType> getTypeBeanList(boolean showAll) {
        List<MicroStoreHouseType> typeBeans = new ArrayList<MicroStoreHouseType>();
        if (showAll) {
            typeBeans.add(ALL);
        }
        typeBeans.add(NEW);
        typeBeans.add(INFORMATION);
        return typeBeans;
    }

    /**
     * Scans `values()` linearly. A code that matches no constant, such as 10, falls back to ALL,
     * so callers cannot tell an unknown code from 0.
     */
    public static MicroStoreHouseType getWithValue(int value) {
        for (MicroStoreHouseType type : MicroStoreHouseType.values()) {
            if (type.getValue() == value)
                return type;
        }
        return ALL;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * True only for the codes 22, 23 and 24.
     */
    public static boolean isArticle(int type) {
        return type == INFORMATION.getValue() || type == FEATURES.getValue() || type == EVENT.getValue();
    }

    /**
     * Matches the codes 1 to 9. ALL (0) and the article codes are neither house nor article.
     */
    public static boolean isHouse(int type) {
        return type == NEW.getValue() || type == SECOND.getValue() || type == SOJOURN.getValue()
                || type == RENT.getValue() || type == VILLAGE.getValue() || type == NET_NEW.getValue()
                || type == NET_SECOND.getValue() || type == NET_RENT.getValue() || type == AGENT_HOUSE.getValue();
    }

    /**
     * A null share type returns the title unchanged. Otherwise the title gets two leading spaces.
     * The first space is replaced by the tag image and the second leaves a gap. If no bitmap is
     * produced, the padded title comes back without a tag.
     */
    public static SpannableString getTagString(Context context, ShareType shareTypeDTO, String title) {
        if (shareTypeDTO == null) {
            return new SpannableString(title);
        }
        SpannableString spannableString = new SpannableString("  " + title);
        View layout = View.inflate(context, R.layout.tag_home_front, null);
        TextView tagView = layout.findViewById(R.id.tag);
        GradientDrawable drawable = new GradientDrawable();
        float cornerRadius = AbScreenUtil.dip2px(2.0F);
        drawable.setCornerRadius(cornerRadius);
        // The label background must be a string that `Color.parseColor` accepts, such as
        // "#RRGGBB"; otherwise it throws `IllegalArgumentException`.
        drawable.setColor(Color.parseColor(shareTypeDTO.getShareTypeLabelBgColor()));
        tagView.setBackground(drawable);
        tagView.setText(shareTypeDTO.getShareTypeLabel());

        // UNSPECIFIED specs let the view take its natural size. It is then laid out at that size
        // so the drawing cache has real dimensions.
        int measureWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layout.measure(measureWidth, measuredHeight); //将layout的宽高告之
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight()); //layout的尺寸
        layout.buildDrawingCache();
        Bitmap bitmap = layout.getDrawingCache();

        if (bitmap != null) {
            Drawable imageDrawable = new BitmapDrawable(bitmap);
            // Bounds use the laid-out view size, so the image is as large as the rendered tag.
            imageDrawable.setBounds(0, 0, layout.getWidth(), layout.getHeight());
            //创建 ImageSpan 替换要显示的自定义样式图标
            ImageSpan span = new ImageSpan(imageDrawable, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
