/*
 * Binds customer records to rows that show the name, a relative add time, the phone, the broker
 * and a coloured status label. The status text and colour are picked from the customer's outflow,
 * re-push, waiting and confirmed flags in a fixed priority. An optional check image, turned on by
 * the three-argument constructor, shows each record's own isListSelected flag. Selection state
 * therefore lives in the data items, not in the adapter.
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
import com.kakao.topsales.vo.DefineCustomer;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.TimeUtils;

public class DefineCustomerAdapter extends AbstractAdapter<DefineCustomer> {
	/**
	 * This is set only at construction. When it is false, the check image's visibility is left as
	 * the layout defines it.
	 */
	private boolean isSelected = false;

	public DefineCustomerAdapter(Context context, Handler handler) {
		super(context, handler);
	}
	
	public DefineCustomerAdapter(Context context, Handler handler, boolean isSelected){
		super(context, handler);
		this.isSelected = isSelected;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_define_customer, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_customer_name);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_customer_phone);
			holder.tvBrokerName = (TextView) convertView.findViewById(R.id.tv_broker_name);
			holder.imgSelelcted = (ImageView) convertView.findViewById(R.id.img_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DefineCustomer customer = getItem(position);
		// The icon is reset on every bind in selection mode because rows are recycled. A reused
		// view would otherwise keep the previous item's check image.
		if(isSelected){
			holder.imgSelelcted.setVisibility(View.VISIBLE);
			if(customer.isListSelected()){
				holder.imgSelelcted.setImageResource(R.drawable.check_true);
			}else{
				holder.imgSelelcted.setImageResource(R.drawable.check_false);
			}
		}
		
        // The outflow flag is tested first, so an outflowing customer shows the re-push or timeout
        // label even if its waiting or confirmed flag is also set. For example, outflow true with
        // re-push false gives the timeout text in gray666.
        if(customer.isF_IsOutflow()){
        	if(customer.isF_IsAnewPush()){							// 流失定时
        		holder.tvType.setText(context.getResources().getString(R.string.kk_requested_recommend));
        		holder.tvType.setTextColor(context.getResources().getColor(R.color.orange));
        	}else{
//        		定时推荐到期
        		holder.tvType.setText(context.getResources().getString(R.string.kk_timeout_customer));
        		holder.tvType.setTextColor(context.getResources().getColor(R.color.gray666));
        	}
        }else{
        	// Waiting takes priority over confirmed. A record with both flags shows the defining
        	// label, a space and its countdown text, in red.
        	if(customer.isF_IsWaitConfirm()){
        		holder.tvType.setText(context.getResources().getString(R.string.kk_is_defining)+" "+StringUtil.getContentByField(customer.getCountdownTime()));
        		holder.tvType.setTextColor(context.getResources().getColor(R.color.red));
        	}else if(customer.isF_IsConfirm()){
        		holder.tvType.setText(context.getResources().getString(R.string.kk_define_valid));
        		holder.tvType.setTextColor(context.getResources().getColor(R.color.green));
        	}else{
        		holder.tvType.setText(context.getResources().getString(R.string.kk_define_invalid));
        		holder.tvType.setTextColor(context.getResources().getColor(R.color.gray666));
        	}
        }
		holder.tvName.setText(StringUtil.getContentByField(customer.getF_Title()));
		holder.tvTime.setText(TimeUtils.getJokeTime(customer.getF_AddTime()));
		holder.tvPhone.setText(StringUtil.getContentByField(customer.getF_Phone()));
		// The broker line is built as "[ <broker label> <name> ]", with the name passed through
		// StringUtil.getContentByField like the other fields.
		holder.tvBrokerName.setText("[ "+context.getResources().getString(R.string.kk_broker)+" "+StringUtil.getContentByField(customer.getWeiXinBrokerName())+" ]");
		return convertView;
	}
	
	private class ViewHolder{
		TextView tvName;
		TextView tvTime;
		TextView tvType;
		TextView tvPhone;
		TextView tvBrokerName;
		ImageView imgSelelcted;
	}
}
