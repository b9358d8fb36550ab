/*
 * Pushes app data into the GrowingIO analytics SDK through its shared instance: banner titles for
 * banner tracking, and the logged-in user's broker id as the BrokerID people variable, which is
 * set to an empty string when logged out or cleared.
 */
package com.common;

import android.view.View;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.collection.GrowingIO;
import com.kakao.club.vo.post.BannerRecordVO;

import java.util.ArrayList;
import java.util.List;

public class GrowingIOUtils {
    public static void growingIOBannerClub(View mBannerView, List<BannerRecordVO> mBannerContents){
        // A null view or list makes the call do nothing; an empty list still reaches trackBanner
        // with no names.
        if(mBannerView == null || mBannerContents == null){
            return;
        }

        List<String> contentNames = new ArrayList<>();
        // One title per record, kept in banner order; null titles are added as they are.
        for (BannerRecordVO b : mBannerContents){
            contentNames.add(b.title);
        }

        GrowingIO.getInstance().trackBanner(mBannerView, contentNames);
    }

    /**
     * 初始化GrowingIO的经济人BrokerID变量
     */
    public static void setGrowingIOCS(){
        GrowingIO growingIO = GrowingIO.getInstance();
        if(AbUserCenter.getLoginTag()){
            growingIO.setPeopleVariable("BrokerID",AbUserCenter.getBrokerID());
        }else {
            growingIO.setPeopleVariable("BrokerID","");
        }
    }
    /**
     * 清除GrowingIO的经济人BrokerID变量
     */
    public static void clearGrowingIOCS(){
        GrowingIO growingIO = GrowingIO.getInstance();
        growingIO.setPeopleVariable("BrokerID","");
    }
}
