/*
 * Shows saved search strings as list rows, styling the last row apart from the rest. Each bind
 * attaches new LvButtonListener instances, holding that row's position, to both the delete icon
 * and the row. A tap on either forwards the position and the tapped view's id to the inherited
 * onClickCallBack, so the caller can tell a delete tap from a row tap.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.vo.SearchDean;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

public class SearchHistoryAdapter extends AbstractAdapter<SearchDean> {

    private Context context;

    public SearchHistoryAdapter(Context context, Handler handler) {
        super(context, handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_search_broker, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SearchDean data = getItem(position);
        viewHolder.tvTitle.setText(data.getSearchStr());

        // The last row hides its delete icon and divider and uses the cl_0091e8 text colour. Other
        // rows show both and use cl_333333. Both branches set every field because rows are
        // recycled.
        if (position == getCount() - 1) {
            viewHolder.img_delete.setVisibility(View.GONE);
            viewHolder.bottomDivider.setVisibility(View.GONE);
            viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.cl_0091e8));
        } else {
            viewHolder.img_delete.setVisibility(View.VISIBLE);
            viewHolder.bottomDivider.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.cl_333333));
        }
        // New listeners on each bind keep the stored position in step with the row's current item
        // after recycling.
        viewHolder.img_delete.setOnClickListener(new LvButtonListener(position));
        viewHolder.rvMain.setOnClickListener(new LvButtonListener(position));
        return convertView;
    }


    /**
     * ListView Item设置
     */
    class LvButtonListener implements View.OnClickListener {
        private int position;

        LvButtonListener(int position) {
            this.position = position;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int vId = v.getId();
            // Taps from any other view are ignored, and nothing happens while no onClickCallBack
            // is set.
            if ((vId != R.id.img_delete && vId != R.id.rvMain) || onClickCallBack == null) {
                return;
            }

            // For example, tapping the delete icon on row 2 calls onClickCallBack(2,
            // R.id.img_delete).
            onClickCallBack.onClickCallBack(position, vId);
        }
    }

    private static class ViewHolder {
        RelativeLayout rvMain;
        ImageView img_delete;
        TextView tvTitle;
        View bottomDivider;

        public ViewHolder(View view) {
            img_delete = (ImageView) view.findViewById(R.id.img_delete);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            rvMain = (RelativeLayout) view.findViewById(R.id.rvMain);
            bottomDivider = view.findViewById(R.id.bottom_divider);
        }
    }
}
