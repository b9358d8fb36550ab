/*
 * A bottom-sheet dialog for picking a quick reply and sending it as a text message to one
 * customer. Categories from FasterRepliesUtil.get() fill a horizontal list, and the replies of the
 * selected category fill a vertical list; initData selects the first category when the dialog is
 * created. Clicking a category highlights it and swaps in its replies. Clicking a reply closes the
 * dialog and sends the reply text to customerUserId through TIMessageHelper.
 */
package com.kakao.secretary.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.xRecycleView.CommonAdapter;
import com.kakao.common.xRecycleView.OnItemClickListener;
import com.kakao.common.xRecycleView.ViewHolder;
import com.kakao.secretary.R;
import com.kakao.secretary.chat.utils.FasterRepliesUtil;
import com.kakao.secretary.model.QuickReplyData;
import com.kakao.secretary.model.QuickReplyItem;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.obratro.im.TIMessageHelper;
import com.obratro.im.TIMsgBuilder;

import java.util.List;

public class FastReplyListDialog extends Dialog implements View.OnClickListener {
    private RecyclerView rcyCategroy;
    private TextView tvClose;
    private RecyclerView recyclerView;
    private FastReplyAdpater adpater;
    private FastReplyCategroyAdpater categroyAdpater;
    private Context context;
    /**
     * User id of the message recipient; it is read only when a reply is clicked.
     */
    private String customerUserId;

    public FastReplyListDialog(@NonNull Context context,String customerUserId) {
        super(context, R.style.BottomDialog);
        this.customerUserId = customerUserId;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView(){
        setContentView(R.layout.dialog_fast_reply_list);
        rcyCategroy = findViewById(R.id.rcyCategroy);
        tvClose = findViewById(R.id.tvClose);
        tvClose.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        adpater = new FastReplyAdpater(context,R.layout.layout_fast_reply_item);
        new RecyclerBuild(recyclerView)
                .setLinerLayout(true)
                .setItemSpace(0)
                .bindAdapter(adpater,false);
        adpater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                // The dialog is closed before the send, so it disappears as soon as a reply is
                // tapped.
                dismiss();
                QuickReplyItem bean = (QuickReplyItem) item;
                TIMessageHelper.sendMessage(TIMsgBuilder.createTextMessage(customerUserId,bean.replyContent));
            }
        });

        categroyAdpater = new FastReplyCategroyAdpater(context,R.layout.layout_fast_reply_categroy_item);
        new RecyclerBuild(rcyCategroy)
                .setLinerLayout(false)
                .bindAdapter(categroyAdpater,false);
        rcyCategroy.setAdapter(categroyAdpater);
        categroyAdpater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                // position indexes a fresh call to FasterRepliesUtil.get(), so that call must
                // return the categories in the same order as the list on screen.
                categroyAdpater.setCurrentSelectPosition(position);
                List<QuickReplyData> listAll = FasterRepliesUtil.get();
                adpater.clear();
                adpater.clearTo(listAll.get(position).listQuickReplys);
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog((Dialog) this);
        // Window attributes are set after super.show(). The height is the display height less
        // 120dp; for example, on a 1920 px display at density 3 that is 1920 - 360 = 1560 px.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = ScreenUtil.getDisplayHeight() - ScreenUtil.dip2px(120);

        // Removing the decor view's padding lets the full-width window reach both screen edges.
        this.getWindow().getDecorView().setPadding(0,0,0,0);
        this.getWindow().setAttributes(params);
    }

    /**
     * Category 0 is highlighted and its replies are shown; an empty category list makes get(0)
     * throw.
     */
    private void initData() {
        List<QuickReplyData> listAll = FasterRepliesUtil.get();
        categroyAdpater.clearTo(listAll);
        categroyAdpater.setCurrentSelectPosition(0);
        adpater.clearTo(listAll.get(0).listQuickReplys);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId()==R.id.tvClose){
            dismiss();
        }
    }

    private class FastReplyCategroyAdpater extends CommonAdapter<QuickReplyData> {

        /**
         * -1 means no category is highlighted until setCurrentSelectPosition is called.
         */
        private int currentSelectPosition = -1;
        public FastReplyCategroyAdpater(Context context, int mLayoutId) {
            super(context,mLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, QuickReplyData dataItem) {
            holder.setText(R.id.tvCategroyName,dataItem.tagName);
            // The row's index is found by indexOf, which uses equals and returns the first match,
            // so two equal categories would share one highlight state.
            if(getList().indexOf(dataItem) == currentSelectPosition){
                holder.setTextColor(R.id.tvCategroyName, Color.parseColor("#409EFF"));
            } else {
                holder.setTextColor(R.id.tvCategroyName, Color.parseColor("#333333"));
            }
        }

        public void setCurrentSelectPosition(int currentSelectPosition) {
            this.currentSelectPosition = currentSelectPosition;
            // Rebinds every row, so the old highlight is cleared and the new one is drawn.
            notifyDataSetChanged();
        }
    }

    private class FastReplyAdpater extends CommonAdapter<QuickReplyItem> {

        public FastReplyAdpater(Context context, int mLayoutId) {
            super(context,mLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, QuickReplyItem dataItem) {
            // Each reply row shows only the reply text.
            holder.setText(R.id.text,dataItem.replyContent);
        }
    }
}
