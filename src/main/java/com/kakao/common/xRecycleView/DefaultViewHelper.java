/*
 * Switches between a content view and a DefaultPageView placeholder, and when the placeholder is
 * shown, picks its image and text from an error code.
 */
package com.kakao.common.xRecycleView;

import android.view.View;

import com.kakao.common.view.DefaultPageView;
import com.kakao.topbroker.R;

/**
 * 空白页面显示/由错误码确定
 */
public class DefaultViewHelper {

    public static void setDefaultView(int errorCode, View contentView, DefaultPageView defaultPageView, boolean isCanLoad) {
        // If either view is null, neither visibility is changed.
        if (contentView == null || defaultPageView == null)
            return;
        if (isCanLoad) {
            contentView.setVisibility(View.GONE);
            defaultPageView.setVisibility(View.VISIBLE);
            defaultPageView.setVisibility(View.VISIBLE);
            // Code 100 shows the no_connect_1 text and code 2001 the base_service_error text, both
            // with the network_error image; any other code, including 0, shows the
            // kber_order_default image with the nots text.
            if (errorCode == 100) {
                defaultPageView.setRes(R.drawable.network_error, R.string.no_connect_1);
            } else if (errorCode == 2001) {
                defaultPageView.setRes(R.drawable.network_error, R.string.base_service_error);
            } else {
                defaultPageView.setRes(R.drawable.kber_order_default, R.string.nots);
            }
        } else {
            // When isCanLoad is false, errorCode is ignored and only the content is shown.
            contentView.setVisibility(View.VISIBLE);
            defaultPageView.setVisibility(View.GONE);
        }
    }

}
