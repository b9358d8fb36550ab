/*
 * Presents a full-screen, cancelable dialog in which the caller's tab list can be rearranged in a
 * DragGrid over a blurred copy of another view. The grid's TabManagerAdapter works on the same
 * list object passed to the constructor, so every change lands in that list directly. Tapping
 * finish hands the adapter's list to the callback only when the adapter reports a change, and then
 * closes the dialog. show(View) sets up the blur and its fade before the dialog appears.
 */
package com.alvevan.loop.wechat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.support.view.DragGrid;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.view.BlurringView;
import com.alvevan.loop.R;

import java.util.ArrayList;
import java.util.List;

public class TabManagerDialog extends Dialog {
    private DragGrid gridView;
    private ArrayList<TabManagerItem> tabManagerItems;
    private TabManagerAdapter adapter;
    private TextView tvFinish;
    private TextView tvTitle;
    private CallBack callBack;

    private BlurringView blurringView;

    public interface CallBack {
        void success(List<TabManagerItem> tabManagerItems);
    }

    private String title;

    public TabManagerDialog(Context context,
                            ArrayList<TabManagerItem> tabManagerItems,
                            @Nullable String title,
                            @Nullable CallBack callBack) {
        super(context, R.style.CustomDialog);
        this.tabManagerItems = tabManagerItems;
        // title must be assigned before init runs, because init reads it to fill the header.
        this.title = title;
        this.callBack = callBack;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        View view = inflater.inflate(R.layout.dialog_tab_manager, null);
        gridView = view.findViewById(R.id.gridview);

        blurringView = view.findViewById(R.id.blurring_view);
        tvFinish = view.findViewById(R.id.tv_finish);
        tvTitle = view.findViewById(R.id.tv_title);
        // A null title leaves the header with whatever text the layout defines.
        if (title != null){
            tvTitle.setText(title);
        }
        adapter = new TabManagerAdapter(context, tabManagerItems);
        gridView.setAdapter(adapter);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The callback is skipped when nothing was added, moved or removed, or when none
                // was given; the dialog is dismissed in every case.
                if (adapter.isListChanged() && callBack != null){
                    callBack.success(adapter.getTabManagerItems());
                }
                dismiss();
            }
        });
        setContentView(view);
        // Window setup: application panel type, full-screen flag, stretched to the whole screen,
        // and the bottom window animation style.
        if (getWindow() != null) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setWindowAnimations(R.style.AnimBottom);
        }
    }

    /**
     * Use this rather than the plain show() so that the blur source is set before the dialog
     * appears.
     */
    public void show(View view){
        doBlur(view);
        super.show();
        VdsAgent.showDialog((Dialog) this);
    }


    /**
     * Points the blur at anchorView and fades the blur layer from transparent to opaque over 500
     * ms; fillAfter keeps it opaque after the fade ends.
     */
    public void doBlur(View anchorView) {
        blurringView.setBlurredView(anchorView);
        blurringView.setClipHeight(10);
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        anim.setFillAfter(true);
        blurringView.startAnimation(anim);
        blurringView.setAnimation(anim);
        blurringView.invalidate();
    }
}
