/*
 * Vertical LinearLayout that fills its parent and inflates one fixed child layout. Both
 * constructors run the same setup.
 */
package com.kakao.club.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbGenerateViewIdUtils;

public class ClubComponentView extends LinearLayout {
    public ClubComponentView(Context context) {
        super(context);
        initView(context);
    }
    public ClubComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setOrientation(LinearLayout.VERTICAL);

        View view = View.inflate(context, R.layout.aview_club_testrc, null);
        // Giving the inflated child a generated id keeps it distinct from other views.
        view.setId(AbGenerateViewIdUtils.generateViewId());
        addView(view);
    }
}
