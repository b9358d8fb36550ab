/*
 * Renders a house card for message types 108, 109 and 112. It reads the type from the ext map,
 * parses the matching JSON entry into an IMHouseBean, then sets a coloured tag, the picture, the
 * name, a summary line and a price. The parsed bean is kept in a field, so a tap after binding
 * opens its detail URL in a web view.
 */
package com.alvevan.loop.chat;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.club.activity.ActivityWebView;
import com.kakao.secretary.model.IMHouseBean;
import com.kakao.secretary.utils.ImagesUtil;
import com.alvevan.loop.R;
import com.obratro.im.utils.JsonParseUtils;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.session.viewholder.MsgViewHolderBase;

import java.util.Map;

public class MsgHouseView extends MsgViewHolderBase {
    ImageView ivImg;
    TextView tvHouseInfo;
    TextView tvHouseName;
    TextView tvPrice;
    /**
     * Set on each bind for a known type; onItemClick reads it to find the URL to open.
     */
    private IMHouseBean houseBean;
    private TextView tvTag;

    public MsgHouseView(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        tvHouseInfo = (TextView) findViewById(R.id.tvHouseInfo);
        tvHouseName = (TextView) findViewById(R.id.tvHouseName);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvTag = (TextView) findViewById(R.id.tvTag);
        ivImg = (ImageView) findViewById(R.id.ivImg);
    }

    @Override
    protected void bindContentView() {
        // For a missing key the switch matches no case and nothing is bound.
        int extMsgType = 0;

        Map<String, Object> extMap = tiMessage.getExt();
        // Unlike CustomViewProvider this cast is not caught, so a non-Integer value throws during
        // binding.
        if (extMap != null && extMap.containsKey("extMsgType"))
            extMsgType = (int) extMap.get("extMsgType");

        switch (extMsgType) {
            // The tag colour is set before the null check, but the tag text is set only when the
            // bean parses.
            case 108:
                houseBean = getHouseInfo("aNewHouseInfo");
                tvTag.setBackgroundColor(Color.parseColor("#5290FF"));
                if (houseBean != null) {
                    // Each non-empty part is followed by a space, so city "A" and propertyType "B"
                    // give "A B " with a trailing space.
                    StringBuilder houseinfo = new StringBuilder("");

                    // subType 1 uses city and propertyType; any other value uses district and
                    // house type with a different tag.
                    if (houseBean.subType == 1) {
                        tvTag.setText("旅居");
                        if (!TextUtils.isEmpty(houseBean.city)) {
                            houseinfo.append(houseBean.city + " ");
                        }

                        if (!TextUtils.isEmpty(houseBean.propertyType)) {
                            houseinfo.append(houseBean.propertyType + " ");
                        }
                    } else {
                        tvTag.setText("新房");
                        if (!TextUtils.isEmpty(houseBean.houseDistrict)) {
                            houseinfo.append(houseBean.houseDistrict + " ");
                        }

                        if (!TextUtils.isEmpty(houseBean.houseType)) {
                            houseinfo.append(houseBean.houseType + " ");
                        }
                    }

                    ImagesUtil.loadImage(houseBean.housePicture, ivImg);
                    tvHouseName.setText(houseBean.houseName);
                    tvHouseInfo.setText(houseinfo.toString());
                    tvPrice.setText(houseBean.housePrice);
                }

                break;
            case 109:
                // Unlike case 108, the tag text and colour are set even when parsing fails.
                houseBean = getHouseInfo("secondHouseInfo");
                tvTag.setText("二手房");
                tvTag.setBackgroundColor(Color.parseColor("#74C348"));
                if (houseBean != null) {
                    ImagesUtil.loadImage(houseBean.housePicture, ivImg);
                    StringBuilder houseinfo = new StringBuilder("");
                    if (!TextUtils.isEmpty(houseBean.houseUnit)) {
                        houseinfo.append(houseBean.houseUnit + " ");
                    }
                    if (!TextUtils.isEmpty(houseBean.houseArea)) {
                        houseinfo.append(houseBean.houseArea + " ");
                    }
                    if (!TextUtils.isEmpty(houseBean.houseDistrict)) {
                        houseinfo.append(houseBean.houseDistrict + " ");
                    }
                    tvHouseName.setText(houseBean.houseName);
                    tvHouseInfo.setText(houseinfo.toString());
                    // This type shows houseTotalPrice, while 108 uses housePrice and 112 uses
                    // rentPrice.
                    tvPrice.setText(houseBean.houseTotalPrice);
                }
                break;
            case 112:
                // The summary is built from unit, area and district, in the same order as case
                // 109.
                houseBean = getHouseInfo("rentHouseInfo");
                tvTag.setText("租房");
                tvTag.setBackgroundColor(Color.parseColor("#F5A623"));
                if (houseBean != null) {
                    ImagesUtil.loadImage(houseBean.housePicture, ivImg);
                    if (TextUtils.isEmpty(houseBean.decoration)) {
                        tvHouseName.setText(houseBean.houseName);
                    } else {
                        tvHouseName.setText(houseBean.houseName);
                    }

                    StringBuilder houseinfo = new StringBuilder("");
                    if (!TextUtils.isEmpty(houseBean.houseUnit)) {
                        houseinfo.append(houseBean.houseUnit + " ");
                    }
                    if (!TextUtils.isEmpty(houseBean.houseArea)) {
                        houseinfo.append(houseBean.houseArea + " ");
                    }
                    if (!TextUtils.isEmpty(houseBean.houseDistrict)) {
                        houseinfo.append(houseBean.houseDistrict + " ");
                    }
                    tvHouseInfo.setText(houseinfo.toString());

                    tvPrice.setText(houseBean.rentPrice);
                }
                break;
        }
    }

    /**
     * Does nothing extra when houseBean is null, for example when the JSON under the key was
     * absent.
     */
    @Override
    protected void onItemClick() {
        super.onItemClick();
        if (houseBean != null) {
            ActivityWebView.start(context, houseBean.houseInfoUrl, "房源详情", false);
        }
    }

    /**
     * Parses the JSON string stored under the given ext key; a missing key or ext map gives null,
     * and a non-String value throws ClassCastException.
     */
    private IMHouseBean getHouseInfo(String key) {
        Map<String, Object> extMap = tiMessage.getExt();
        if (extMap != null && extMap.get(key) != null) {
            return JsonParseUtils.jsonToBean((String) extMap.get(key), new TypeToken<IMHouseBean>() {
            }.getType());
        }
        return null;
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_im_house;
    }

    /**
     * Gives the left and right bubble backgrounds their own drawables for this card type.
     */
    @Override
    protected int leftBackground() {
        return R.drawable.chat_bg_left_white_all;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.chat_bg_right_white;
    }
}
