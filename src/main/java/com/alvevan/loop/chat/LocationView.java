/*
 * Shows a location card in the chat list. It parses a JSON string stored under "locationInfo" in
 * the message ext into a LocationInfo and copies four of its fields into text views.
 * inflateContentView must run before bindContentView, because binding uses the views it looks up.
 */
package com.alvevan.loop.chat;

import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.secretary.model.LocationInfo;
import com.alvevan.loop.R;
import com.obratro.im.utils.JsonParseUtils;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.session.viewholder.MsgViewHolderBase;

import java.util.Map;

public class LocationView extends MsgViewHolderBase {
    /**
     * Set in inflateContentView from the layout given by getContentResId, then reused on every
     * bind.
     */
    TextView tvName;
    TextView tvAddress;
    TextView tvCity;
    TextView tvArea;

    public LocationView(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        tvName = (TextView) findViewById(R.id.tvName);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvArea = (TextView) findViewById(R.id.tvArea);
    }

    @Override
    protected void bindContentView() {
        LocationInfo info = getLocationInfo();
        // With no location data the four views are not touched, so they keep whatever text they
        // last had.
        if (info != null) {
            tvName.setText(info.targetAddrName);
            tvCity.setText(info.targetCity);
            tvArea.setText(info.targetCityRegion);
            tvAddress.setText(info.targetAddrDetail);
        }
    }

    /**
     * Only delegates to the base class; tapping the card adds no behaviour.
     */
    @Override
    protected void onItemClick() {
        super.onItemClick();
    }

    /**
     * Expects the ext value to be a JSON String; a non-String value throws ClassCastException
     * here, and a missing key or ext map returns null.
     */
    private LocationInfo getLocationInfo() {
        Map<String, Object> extMap = tiMessage.getExt();
        if (extMap != null && extMap.get("locationInfo") != null) {
            return JsonParseUtils.jsonToBean((String) extMap.get("locationInfo"), new TypeToken<LocationInfo>() {
            }.getType());
        }
        return null;
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_im_loation;
    }

}
