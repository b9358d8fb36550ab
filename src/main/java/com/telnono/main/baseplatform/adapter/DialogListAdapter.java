/*
 * Adapter for the options of a list dialog. Each row is one string shown in a single text view.
 * The layout is inflated only when no recycled view is passed in.
 */
package com.telnono.main.baseplatform.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnono.main.baseplatform.R;

/**
 * 列表对话框的选项
 */
public class DialogListAdapter extends AbstractAdapter<String> {

    public DialogListAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself; parent still
            // supplies the layout params.
            convertView = inflater.inflate(R.layout.telnono_item_dialog_list, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_dialog_item);
        // Relies on the row layout containing tv_dialog_item, including in recycled views.
        textView.setText(getItem(position));
        return convertView;
    }
}
