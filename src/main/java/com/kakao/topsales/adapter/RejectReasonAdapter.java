/*
 * Shows a single-choice list of rejection-reason strings. Each row has the reason text, a check
 * icon and a divider line. The row whose index equals selectedPosition is drawn blue with a
 * checked icon, and every other row black with an unchecked icon. Changing the selection here does
 * not refresh the list; the caller must trigger a redraw.
 */
package com.kakao.topsales.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topsales.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringUtil;

public class RejectReasonAdapter extends AbstractAdapter<String> {
    /**
     * -1 matches no row index, so no row is drawn as selected until a position is set.
     */
    private int selectedPosition = -1;

    public RejectReasonAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Indexes past the last item are ignored and the old selection stays. With 3 items, 3 is
     * dropped but 2 is kept. Negative values are stored, so -1 clears the selection.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition > getCount() - 1) {
            return;
        }
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reject_reason, null);
            holder = new ViewHolder();
            holder.img_select = (ImageView) convertView.findViewById(R.id.img_select);
            holder.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
            holder.tx_line = (TextView) convertView.findViewById(R.id.tx_line);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_reason.setText(StringUtil.getContentByField(getItem(position)));

        // Both branches set the color and the icon, so a reused row loses an old checked state.
        if (position == selectedPosition) {
            holder.tv_reason.setTextColor(context.getResources().getColor(R.color.blue));
            holder.img_select.setImageResource(R.drawable.check_true);
        } else {
            holder.tv_reason.setTextColor(context.getResources().getColor(R.color.black_222));
            holder.img_select.setImageResource(R.drawable.check_false);
        }
        // Only the last row hides its divider. With 4 items, row 3 has no line and rows 0 to 2
        // show one.
        if (position == getCount() - 1) {
            holder.tx_line.setVisibility(View.GONE);
        } else {
            holder.tx_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tv_reason, tx_line;
        ImageView img_select;
    }
}
