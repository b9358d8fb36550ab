/*
 * Lists history trade entries as single text rows, each showing the item's getInfo value centred
 * in blue. The layout and view ids come from the platform library's resources, while the colour
 * comes from the app's own resources, so both R classes are written out in full.
 */
package com.kakao.topsales.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topsales.vo.HistoryTradeItemBean;
import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

public class HistoryTradeAdapter extends AbstractAdapter<HistoryTradeItemBean> {

    public HistoryTradeAdapter(Context context,Handler handler) {
        super(context, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is built once for each inflated row and kept as the view's tag; recycled rows
        // reuse it. Gravity and colour are applied again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_common,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        HistoryTradeItemBean historyTradeItemBean = getItem(position);
        holder.tv_buildingName.setText(historyTradeItemBean.getInfo());
        holder.tv_buildingName.setGravity(Gravity.CENTER);
        holder.tv_buildingName.setTextColor(context.getResources().getColor(com.kakao.topsales.R.color.blue));
        return convertView;
    }

    /**
     * Being static, the holder keeps no reference to the adapter. Its constructor performs the
     * row's view lookups once.
     */
    static class ViewHolder{
        RelativeLayout wrap_layout;
        TextView tv_buildingName;
        public ViewHolder(View view) {
            tv_buildingName = (TextView)view.findViewById(com.telnono.main.baseplatform.R.id.tv_building);
            wrap_layout = (RelativeLayout)view.findViewById(com.telnono.main.baseplatform.R.id.wrap_layout);
        }
    }
}
