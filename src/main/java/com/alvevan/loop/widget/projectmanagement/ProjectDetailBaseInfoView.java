/*
 * Gives project detail sections a shared collapsible frame made of a header row, an optional
 * progress area and an optional info area, whose layouts the subclass supplies by resource id.
 * Both constructors call initView, which inflates the frame and then inflates each child layout
 * only when its id is above 0. initView also wires the header to toggle, the close text to
 * collapse and the edit icon to onEditClick. The view starts collapsed, and isOpen and canEdit
 * together decide which of the two arrow icons and which edit controls are visible.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alvevan.loop.R;

/**
 * 项目详情 基类 内容界面
 */
public abstract class ProjectDetailBaseInfoView extends LinearLayout {

    /**
     * Protected so subclasses can hide or show the whole progress area depending on their data.
     */
    protected FrameLayout flProgressLayout;
    private FrameLayout flProjectInfo;
    private ImageView ivOpenOrClose;
    private ImageView ivOpenOrCloseRight;
    protected TextView tvClose;
    private ImageView ivEdit;
    /**
     * Tracks whether the info area is expanded; setCanEdit reads it to choose icon visibility.
     */
    boolean isOpen = false;
    private RelativeLayout rlTopLayout;
    /**
     * True by default, so a newly built view shows the left icon and the edit controls until
     * setCanEdit(false) is called.
     */
    boolean canEdit = true;

    protected TextView tvTitle;
    protected TextView tvOptionNum;

    public ProjectDetailBaseInfoView(Context context) {
        super(context);
        // Runs the subclass overrides of initView and of the layout getters before the subclass
        // constructor body and its field initializers.
        initView();
    }

    public ProjectDetailBaseInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.project_detail_base_info_layout, this);
        flProgressLayout = (FrameLayout) findViewById(R.id.flProgressLayout);
        flProjectInfo = (FrameLayout) findViewById(R.id.flProjectInfo);
        tvClose = (TextView) findViewById(R.id.tvClose);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivOpenOrClose = (ImageView) findViewById(R.id.ivOpenOrClose);
        tvOptionNum = (TextView) findViewById(R.id.tvOptionNum);
        ivEdit = (ImageView) findViewById(R.id.ivEdit);
        rlTopLayout = (RelativeLayout) findViewById(R.id.rlTopLayout);
        ivOpenOrCloseRight = (ImageView) findViewById(R.id.ivOpenOrCloseRight);

        // An id of 0 or less means the subclass has no such layout, and its frame is hidden.
        if (getProgressLayoutResId() > 0) {
            flProgressLayout.setVisibility(VISIBLE);
            LayoutInflater.from(getContext()).inflate(getProgressLayoutResId(), flProgressLayout);
        } else {
            flProgressLayout.setVisibility(GONE);
        }

        if (getProjectInfoLayoutResId() > 0) {
            flProjectInfo.setVisibility(VISIBLE);
            LayoutInflater.from(getContext()).inflate(getProjectInfoLayoutResId(), flProjectInfo);
        } else {
            flProjectInfo.setVisibility(GONE);
        }
        rlTopLayout.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                changeOpenStatus(!isOpen);
            }
        });
        tvClose.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                changeOpenStatus(false);
            }
        });

        // Starts collapsed, which also hides the info area that was made visible just above.
        changeOpenStatus(false);

        ivEdit.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onEditClick();
            }
        });
    }

    /**
     * Expanding shows the close text and the info area and hides both arrow icons. Collapsing
     * hides the close text and info area, then shows the left icon if editable or the right icon
     * if not. Collapsing leaves the other icon as it is; setCanEdit keeps that one hidden.
     */
    private void changeOpenStatus(boolean open) {
        isOpen = open;
        if (open) {
            tvClose.setVisibility(VISIBLE);
            flProjectInfo.setVisibility(VISIBLE);

            ivOpenOrClose.setVisibility(GONE);
            ivOpenOrCloseRight.setVisibility(GONE);
        } else {
            tvClose.setVisibility(GONE);
            flProjectInfo.setVisibility(GONE);

            if (canEdit) {
                ivOpenOrClose.setVisibility(VISIBLE);
            } else {
                ivOpenOrCloseRight.setVisibility(VISIBLE);
            }
        }
    }

    abstract protected void onEditClick();

    abstract protected int getProgressLayoutResId();

    abstract protected int getProjectInfoLayoutResId();

    /**
     * The option counter, edit icon and left icon appear only when editable, and the right icon
     * only when not editable. Either icon shows only while collapsed; for example, canEdit false
     * while collapsed shows just the right icon.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
        if (canEdit) {
            tvOptionNum.setVisibility(VISIBLE);
            ivEdit.setVisibility(VISIBLE);
            ivOpenOrClose.setVisibility(isOpen ? GONE : VISIBLE);
            ivOpenOrCloseRight.setVisibility(GONE);
        } else {
            tvOptionNum.setVisibility(GONE);
            ivEdit.setVisibility(GONE);
            ivOpenOrClose.setVisibility(GONE);
            ivOpenOrCloseRight.setVisibility(isOpen ? GONE : VISIBLE);
        }
    }
}
