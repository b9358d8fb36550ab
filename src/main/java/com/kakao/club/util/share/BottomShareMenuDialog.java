/*
 * Bottom-anchored Android dialog that shows share targets in a four-column grid and reports the
 * tapped one to a caller-supplied callback. onCreate maps the type names in ShareData to ShareType
 * entries, each holding a label, an action key and an icon, and feeds them to MyAdapter for
 * binding. When no name matches, it falls back to the two WeChat targets. Only the cancel button
 * dismisses here; after a choice, dismissing is left to the callback. show widens the window to
 * full width and pins it to the bottom each time the dialog appears.
 */
package com.kakao.club.util.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.ShareUtils;
import com.kakao.club.webview.vobean.ShareData;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

public class BottomShareMenuDialog extends Dialog {

    private Button btn_cancel;
    private RecyclerView recyclerView;
    private ShareCallBack shareCallBack;
    /**
     * Filled in onCreate; item clicks index into this same list, so its order must match the
     * adapter's.
     */
    private List<ShareType> shareType;
    private ShareData shareData;

    public BottomShareMenuDialog(@NonNull Context context,ShareCallBack shareCallBack,ShareData shareData) {
        super(context, R.style.BottomDialog);
        this.shareCallBack = shareCallBack;
        this.shareData = shareData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_share);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO analytics agent before dismissing.
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        MyAdapter adapter = new MyAdapter(getContext());
        recyclerView.setAdapter(adapter);
        if(shareType == null){
            shareType = new ArrayList<>();
        }
        if(shareData != null && shareData.getShareType() != null){
            // Names outside the switch are skipped, and repeated names produce repeated tiles, in
            // the order given.
            for (String type:shareData.getShareType()
                 ) {
                switch (type){
                    case "WechatFrinds":
                        shareType.add(new ShareType("微信好友",ShareUtils.SHARE_WECHAT_FRIENDS, R.drawable.share_wechat));
                        break;
                    case "WechatTimeLine":
                        shareType.add(new ShareType("朋友圈",ShareUtils.SHARE_WECHAT_CIRCLE, R.drawable.share_friends));
                        break;
                    case "SaveImage":
                        // The action keys "SaveImage" and "copy" are plain literals rather than
                        // ShareUtils constants, so a callback must compare against these exact
                        // strings.
                        shareType.add(new ShareType("保存至相册","SaveImage", R.drawable.ico_webview_save));
                        break;
                    case "CopyURL":
                        shareType.add(new ShareType("复制","copy", R.drawable.share_copy));
                        break;

                }
            }
        }
        // Reached when ShareData is null, lists no types, or lists only unknown ones.
        if(shareType.size() == 0){
            shareType.add(new ShareType("微信好友",ShareUtils.SHARE_WECHAT_FRIENDS, R.drawable.share_wechat));
            shareType.add(new ShareType("朋友圈",ShareUtils.SHARE_WECHAT_CIRCLE, R.drawable.share_friends));
        }
        adapter.replaceAll(shareType);
        adapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position maps straight into shareType because the adapter was filled from that
                // list. With a null callback, taps do nothing.
                if (shareCallBack != null) {
                    shareCallBack.callBack(BottomShareMenuDialog.this, shareType.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });


    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog((Dialog) this);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;

        layoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;    //设置宽度

        layoutParams.height= WindowManager.LayoutParams.WRAP_CONTENT;    //设置高度

        // Clearing the decor padding, together with the MATCH_PARENT width, lets the content reach
        // the screen edges.
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        this.getWindow().setAttributes(layoutParams);
    }


    public interface ShareCallBack {

        /**
         * The dialog is passed in so the receiver can dismiss it after handling the choice.
         */
        void callBack(Dialog dialog, ShareType type);
    }

    /**
     * Non-static inner class, so each instance is tied to a dialog. type is the action key
     * callbacks compare against, and ico is a drawable resource id.
     */
    public class ShareType {
        private String name;
        private int ico;
        private String type;

        public ShareType(String name, String type,int ico) {
            this.name = name;
            this.type = type;
            this.ico = ico;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIco() {
            return ico;
        }

        public void setIco(int ico) {
            this.ico = ico;
        }
    }

    private class MyAdapter extends CommonRecyclerviewAdapter<ShareType> {
        public MyAdapter(Context context) {
            super(context, R.layout.share_itemview);
        }

        @Override
        protected void convert(ViewRecycleHolder holder, ShareType item, int position) {
            // The item layout share_itemview must contain tv_title and iv_ico for this binding to
            // work.
            holder.setText(R.id.tv_title, item.getName());
            holder.setImageResource(R.id.iv_ico,item.getIco());
        }
    }
}
