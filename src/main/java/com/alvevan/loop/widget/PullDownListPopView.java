/*
 * A popup that lists OptionItems through an OptionView and reports the one the user taps. Tapping
 * an option calls the listener and then dismisses the popup. A click on the root view or on the
 * close text dismisses it without reporting anything. When the initial value is not null, the
 * matching option is marked selected by its text.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.OptionItem;

import java.util.List;

public class PullDownListPopView extends BasePopWindow implements View.OnClickListener{
    private View contentView;
    private TextView tvTitle;
    private OptionView optionView;
    private TextView tvClose;
    private String title;
    private List<OptionItem> optionDatas;
    private String value;
    private OnPickCompletedListener listener;

    public PullDownListPopView(@NonNull Context context, List<OptionItem> datas,String value,OnPickCompletedListener listener) {
        super(context);
        this.listener = listener;
        this.value = value;
        this.optionDatas = datas;
        // initView runs after super(context) and reads contentView, which only getConView assigns,
        // so the content view must already exist by then.
        initView();
    }

    @Override
    protected View getConView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.note_pull_down_list_view, null);
        return contentView;
    }

    private void initView(){
        tvTitle = contentView.findViewById(R.id.tvTitle);
        optionView = contentView.findViewById(R.id.optionView);
        tvClose = contentView.findViewById(R.id.tvClose);

        optionView.setOnItemClickListener(new OptionView.OnItemClickListener() {
            @Override
            public void onItemClick(OptionItem item) {
                // The listener is optional; the popup closes whether or not one is set.
                if (listener != null) {
                    listener.onPickCompleted(item);
                }
                dismiss();
            }
        });

        optionView.setDatas(optionDatas, true);
        if(value !=null )
            optionView.setSelectedText(value);
        contentView.setOnClickListener(this);
        tvClose.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Clicks that reach the root view, or clicks on the close text, dismiss the popup; other
        // clicks are ignored here.
        if(v == this.contentView || v == this.tvClose){
            dismiss();
        }
    }

    /**
     * Only changes the text of the existing title view.
     */
    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public interface OnPickCompletedListener {
        void onPickCompleted(OptionItem option);
    }

}
