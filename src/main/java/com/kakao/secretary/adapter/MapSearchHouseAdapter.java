/*
 * Lists villages with their title and address, colouring the first match of a search key in each.
 * The key is set from outside and read on every bind, so a new key takes effect when the rows are
 * next bound.
 */
package com.kakao.secretary.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.kakao.common.xRecycleView.CommonAdapter;
import com.kakao.common.xRecycleView.ViewHolder;
import com.kakao.secretary.R;
import com.kakao.secretary.model.VillageBean;
import com.dorvono.dorvono.utils.AbStringUtils;

public class MapSearchHouseAdapter extends CommonAdapter<VillageBean> {
    
    private String key;
    
    public MapSearchHouseAdapter(Context context) {
        
        super(context, R.layout.item_village_info);
    }
    
    public String getKey() {
        
        return key;
    }
    
    public void setKey(String key) {
        
        this.key = key;
    }
    
    @Override
    public void convert(ViewHolder vh, VillageBean villageBean) {
        
        // A null key becomes empty. An empty key matches at index 0 with a zero-length span, so
        // nothing is coloured.
        if(key == null) {
            
            key = "";
        }
        
        TextView tv_village_name = (TextView) vh.getView(R.id.tv_village_name);
        TextView tv_village_address = (TextView) vh.getView(R.id.tv_village_location);
        
        tv_village_name.setText(highLightString(
                AbStringUtils.nullOrString(villageBean.getTitle()), key));
        
        tv_village_address.setText(highLightString(
                AbStringUtils.nullOrString(villageBean.getAddress()), key));
    }
    
    /**
     * 着色，有内容的部分用蓝色字体着
     */
    private SpannableStringBuilder highLightString(String src,
            String key) {
        
        SpannableStringBuilder builder = new SpannableStringBuilder(
                AbStringUtils.nullOrString(src));
        
        // 字体颜色需要 的字符串的开始位置
        int startPos = src.indexOf(AbStringUtils.nullOrString(key));
        
        // 设置字符串的前景色
        // 也就是字体颜色
        if(startPos >= 0) {
            // Only the first occurrence is coloured, and matching is case-sensitive: in "Green
            // Park Park" the key "Park" is found at 6 and colours characters 6 to 10.
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(
                    mContext.getResources().getColor(R.color.c_5391de));
            
            // 改变给定范围的字体颜色
            builder.setSpan(greenSpan, startPos, startPos + key.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        
        return builder;
    }
    
}
