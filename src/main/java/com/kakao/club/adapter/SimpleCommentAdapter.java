/*
 * Renders comment records as rows of text and handles long-press and tap actions on them. Each row
 * shows "name: content", or "name 回复 name: content" for a reply, and FaceConversionUtil turns that
 * text into spans. A long press opens a dialog that can copy the comment or, for the viewer's own
 * comment, ask to delete it. The delete request and taps on the text go to the inherited
 * onClickCallBack with the row position and an id, and the adapter never removes items itself. Row
 * views are reused through a ViewHolder stored as the view's tag.
 */
package com.kakao.club.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.vo.comment.CommentRecordVO;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.LongClickLinkMovementMethod;

public class SimpleCommentAdapter extends AbstractAdapter<CommentRecordVO> {

    private Context context;
    /**
     * Compared with each comment's brokerId to decide whether the dialog offers delete.
     */
    private String brokerId;


    public SimpleCommentAdapter(Context context, String brokerId) {
        super(context);
        this.context = context;
        this.brokerId = brokerId;
    }

    @Override
    protected View getExView(final int position, View v, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in the tag, so the view is inflated and
        // looked up only once.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_index_body_comment_main, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        final CommentRecordVO data = getItem(position);
        // A reply puts both names before the content, for example "A回复B：hi", while a plain comment
        // shows "A：hi".
        if (data.repliedInfo != null) {
            String sub = data.getShowName() + "回复" + data.repliedInfo.getShowName();
            holder.tvRemarkComment.setText(sub + "：" + data.content);
        } else {
            holder.tvRemarkComment.setText(data.getShowName() + "：" + data.content);
        }
        // The icon marks only the first row, and INVISIBLE keeps its space so the text lines up
        // with the rows below.
        holder.ivIcon.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);

        // The plain string set just above is re-read and converted with the record as extra input,
        // so this must run after the setText calls.
        SpannableString spannableString = FaceConversionUtil.getCommentMainText(context, holder.tvRemarkComment.getText().toString(), data);
        holder.tvRemarkComment.setText(spannableString);

        // Spans produced above need a movement method to receive touches on the text.
        holder.tvRemarkComment.setMovementMethod(LongClickLinkMovementMethod.getInstance());
        holder.tvRemarkComment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                createDialog(data, position);
                // Returns true, so the long press is reported as consumed.
                return true;
            }
        });
        // A new listener is built on every bind so a recycled view reports its current position,
        // not the one it had before.
        holder.tvRemarkComment.setOnClickListener(new LvButtonListener(position));
        return v;
    }

    /**
     * 长按复制评论功能
     */
    private Dialog createDialog(final CommentRecordVO comment, final int position) {
        final RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.mydialog, null);

        final Dialog dialog = new AlertDialog.Builder(context, R.style.selectorDialog).create();
        // The dialog is shown first and its window content replaced afterwards, so the custom
        // layout takes over the window.
        dialog.show();
        VdsAgent.showDialog(dialog);
        dialog.getWindow().setContentView(contentView);

        // Delete is shown only when the comment's brokerId equals the adapter's brokerId, and
        // hidden with GONE otherwise.
        if (comment.brokerId.equals(brokerId)) {
            contentView.findViewById(R.id.lvDelete).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.lvDelete).setVisibility(View.GONE);
        }
        contentView.findViewById(R.id.tvDelete).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 回调
                if (onClickCallBack != null) {
                    // Only the position and R.id.get_delete_comment are passed on, and the caller
                    // does the actual deletion.
                    onClickCallBack.onClickCallBack(position, R.id.get_delete_comment);
                }
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tvCopy).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ClipboardManager cm = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the raw content goes to the clipboard, without the name prefix shown in the
                // row.
                cm.setText(comment.content);
                ToastUtils.showMessage(context, "已复制");
                dialog.dismiss();
            }
        });
        // Tapping the lv view only dismisses the dialog.
        contentView.findViewById(R.id.lv).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });

        return dialog;
    }

    private static class ViewHolder {
        TextView tvRemarkComment;// 评论列表
        LinearLayout lvMainComment;
        ImageView ivIcon;

        public ViewHolder(View v) {
            tvRemarkComment = (TextView) v.findViewById(R.id.tvRemarkComment);
            lvMainComment = (LinearLayout) v.findViewById(R.id.lvMainComment);
            ivIcon = (ImageView) v.findViewById(R.id.icon);
        }
    }

    // lv的按钮监听器
    class LvButtonListener implements View.OnClickListener {
        private int position;

        LvButtonListener(int position) {
            this.position = position;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Both ids report R.id.lvMainComment, so the callback sees one id whichever of the two
            // views was tapped.
            switch (v.getId()) {
                case R.id.lvMainComment:
                case R.id.tvRemarkComment:
                    if (onClickCallBack != null)
                        onClickCallBack.onClickCallBack(position, R.id.lvMainComment);
                    break;
            }
        }
    }

}
