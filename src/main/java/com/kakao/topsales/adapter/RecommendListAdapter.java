/*
 * Binds recommendation records to rows showing the name, phone, broker, last process time and a
 * coloured stage label. The label's visibility depends on two adapter settings, isSearch and
 * strType, which callers change through the setters. The label's text and colour come from the
 * record's integer stage code. Codes are grouped by tens from 10 to 70, plus a few outliers: -2,
 * -3 and 79.
 */
package com.kakao.topsales.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.topsales.R;
import com.kakao.topsales.vo.RecommendListInfo;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

public class RecommendListAdapter extends AbstractAdapter<RecommendListInfo>{

	/**
	 * "0" is the only value that shows the stage label outside search mode. Any other value, or
	 * null, hides it.
	 */
	private String strType = "0";
	/**
	 * When true, the stage label is shown whatever strType holds.
	 */
	private  boolean isSearch = false;


	public RecommendListAdapter(Context context, Handler handler) {
		super(context, handler);
	}



	public String getStrType() {
		return strType;
	}

	public void setStrType(String strType) {
		this.strType = strType;
	}
	public boolean isSearch() {
		return isSearch;
	}

	public void setIsSearch(boolean search) {
		isSearch = search;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RecommendListInfo info = getList().get(position);
		info.getF_ProcessNumber();
		// Search mode always shows the label. Otherwise it is shown only for strType "0"; strType
		// "2", for example, makes it INVISIBLE. INVISIBLE keeps the label's space in the row,
		// unlike GONE. The text below is set either way.
		if(isSearch){
			holder.tv_state2.setVisibility(View.VISIBLE);
		}else {
			if(strType != null && strType.equals("0")){
				holder.tv_state2.setVisibility(View.VISIBLE);
			}else{
				holder.tv_state2.setVisibility(View.INVISIBLE);
			}
		}
		// The broker label here is a literal string, not a string resource.
		holder.tv_broker.setText("[ 经纪人 "+info.getWeiXinBrokerName()+" ]");
		String customerName = info.getF_Title();
		// A title of exactly one character gets the getF_Sex value appended, while longer titles
		// are shown unchanged. Calling length() requires a non-null title.
		if(customerName.length()==1){
			customerName = customerName+info.getF_Sex();
		}
		holder.tv_name.setText(customerName);
		holder.tv_phone.setText(info.getF_Phone());
		holder.tv_time.setText(info.getF_LastProcessTime());
		// Each case sets both text and colour, so a recycled row never keeps the previous item's
		// colour. Red is used for 10, 11, -2, 50, 51, 60 and 61, and blue for 20, 21, 30, 31, 70
		// and 71. Orange is for 40 and 41, the fixed gray #666666 is for 13 to 15, and black_2
		// covers the rest. Only case 10 takes its text from a string resource; the others use
		// literals. Case order has no effect, as with 72 listed before 71.
		int stage = info.getStage();
		// stage codes of the recommendation process
		switch (stage){
			case 10:
				holder.tv_state2.setText(context.getResources().getString(R.string.kk_wait_define));
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.red));
				break;
			case 11:
				holder.tv_state2.setText("界定有效");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.red));
				break;
			case -2:
				holder.tv_state2.setText("定时推荐");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.red));
				break;
			case -3:
				holder.tv_state2.setText("取消推荐");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.black_2));
				break;
			case 79:
				holder.tv_state2.setText("取消归属");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.black_2));
				break;
			case 12:
				holder.tv_state2.setText( "无效");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.black_2));
				break;
			case 13:
				holder.tv_state2.setText( "已流失");
				holder.tv_state2.setTextColor(Color.parseColor("#666666"));
				break;
			case 14:
				holder.tv_state2.setText( "失效");
				holder.tv_state2.setTextColor(Color.parseColor("#666666"));
				break;
			case 15:
				holder.tv_state2.setText( "失败");
				holder.tv_state2.setTextColor(Color.parseColor("#666666"));
				break;
			case 20:
				holder.tv_state2.setText( "申请带看");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.blue));
				break;
			case 21:
				holder.tv_state2.setText( "已带看");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.blue));
				break;
			case 22:
				holder.tv_state2.setText( "带看无效");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.black_2));
				break;
			case 23:
				holder.tv_state2.setText( "失效");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.black_2));
				break;
			case 29:
				holder.tv_state2.setText( "取消带看");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.black_2));
				break;
			case 30:
				holder.tv_state2.setText( "申请到访");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.blue));
				break;
			case 31:
				holder.tv_state2.setText( "已到访");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.blue));
				break;
			case 32:
				holder.tv_state2.setText( "到访无效");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.black_2));
				break;
			case 33:
				holder.tv_state2.setText( "到访失效");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.black_2));
				break;
			case 39:
				holder.tv_state2.setText( "取消到访");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.black_2));
				break;
			case 40:
				holder.tv_state2.setText( "申请认筹");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.orange));
				break;
			case 41:
				holder.tv_state2.setText( "已认筹");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.orange));
				break;
			case 42:
				holder.tv_state2.setText( "认筹无效");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.black_2));
				break;
			case 49:
				holder.tv_state2.setText( "取消认筹");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.black_2));
				break;
			case 50:
				holder.tv_state2.setText( "申请认购");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.red));
				break;
			case 51:
				holder.tv_state2.setText( "已认购");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.red));
				break;
			case 52:
				holder.tv_state2.setText( "认购无效");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.black_2));
				break;
			case 59:
				holder.tv_state2.setText( "取消认购");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.black_2));
				break;
			case 60:
				holder.tv_state2.setText( "申请成交");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.red));
				break;
			case 61:
				holder.tv_state2.setText( "已成交");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.red));
				break;
			case 62:
				holder.tv_state2.setText( "成交无效");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.black_2));
				break;
			case 69:
				holder.tv_state2.setText( "取消成交");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.black_2));
				break;
			case 70:
				holder.tv_state2.setText( "申请归属");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.blue));
				break;
			case 72:
				holder.tv_state2.setText( "归属无效");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.black_2));
				break;
			case 71:
				holder.tv_state2.setText( "已归属");
				holder.tv_state2.setTextColor(context.getResources().getColor(R.color.blue));
				break;
			// An unknown stage only switches the colour to gray. The text is cleared so no earlier
			// row's label remains.
			default:
				holder.tv_state2.setText("");
				holder.tv_state2.setTextColor(Color.parseColor("#666666"));
				break;
		}
		return convertView;
	}
	/**
	 * The fields are private, but the enclosing adapter can still read them because it is the
	 * outer class. The constructor does every findViewById once for the row.
	 */
	public static class ViewHolder {
		private TextView tv_name;
		private TextView tv_phone;
		private TextView tv_broker;
		private TextView tv_time;
		private TextView tv_state2;
		private TextView tv_state;

		public ViewHolder(View view) {
			tv_state2 = (TextView) view.findViewById(R.id.tv_state2);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_broker = (TextView) view.findViewById(R.id.tv_broker);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv_phone = (TextView) view.findViewById(R.id.tv_phone);
			tv_state = (TextView) view.findViewById(R.id.tv_state);
		 }
	  }


}
