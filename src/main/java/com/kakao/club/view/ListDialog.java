/*
 * Builds a bottom-anchored list dialog whose rows are the given labels followed by one cancel row.
 * ListDialogAdapter maps row i to items[i] and clickListeners[i], and the extra last row to a
 * localized cancel label that dismisses the dialog. Row text colors come from colorMap, keyed by
 * the displayed label, and fall back to a fixed color.
 */
package com.kakao.club.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;

import java.util.List;
import java.util.Map;

/**
 * 自定义列表对话框，在xml中有一个header，列表末尾自动附加取消选项，选项字体颜色可通过colorMap设定
 */
public class ListDialog extends Dialog {

	/**
	 * Labels and listeners are matched by index, so clickListeners needs at least as many entries
	 * as items.
	 */
	private List<String> items;
	private List<View.OnClickListener> itemClickListeners;
	/**
	 * Keyed by label text, so two rows with the same label get the same color. Null gives every
	 * row the default color.
	 */
	private Map<String,Integer> colorMap;
	private Context context;

	/**
	 * 列表对话框构造函数
	 * @param context
	 * @param items  选项显示文本
	 * @param clickListeners 选项点击函数
	 * @param colorMap 选项字体颜色设定
	 */
	public ListDialog(Context context,List<String> items,List<View.OnClickListener> clickListeners,Map<String,Integer> colorMap)
	{
		super(context, R.style.CustomDialog ) ;
		this.context = context;
		this.items = items;
		this.itemClickListeners = clickListeners;
		this.colorMap = colorMap;
		//获得窗口对象
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
		Window window = getWindow();

		//设置窗口打开式的动画
		window.setWindowAnimations(R.style.AnimBottom);
		setCanceledOnTouchOutside(true);
		setCancelable(true);

		// Inflated with no parent, then set as the whole content view.
		View v = inflater.inflate(R.layout.list_dialog, null);
		ListView listview = (ListView) v.findViewById(R.id.listview);

		BaseAdapter adapter = new ListDialogAdapter();
		listview.setAdapter(adapter);
		setContentView(v);
	}

	/**
	 * 列表对话框构造函数,无字体颜色设定
	 * @param context
	 * @param items  选项显示文本
	 * @param clickListeners 选项点击函数
	 */
	public ListDialog(Context context,List<String> items,List<View.OnClickListener> clickListeners) {
		// A null colorMap makes every row, cancel included, use the default text color.
		this(context,items,clickListeners,null);
	}

	/** 点击取消按钮触发的点击事件*/
	private View.OnClickListener cancelListener = new View.OnClickListener() {
		
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			dismiss();
		}
	};

	private class ListDialogAdapter extends BaseAdapter {
		public int getCount() {
			// One extra row for cancel: three items give four rows, positions 0 to 3.
			return items.size() + 1;
		}

		public Object getItem(int item) {
			// The cancel row has no backing item, so it returns null.
			if (item < items.size())
				return items.get(item);
			else
				return null;
		}

		public long getItemId(int id) {
			return id;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder holder;
			// Rows are recycled through the holder kept in the view's tag, so each property below
			// is set on both branches of its condition.
			if (v == null) {
				v = LayoutInflater.from(context).inflate(
						R.layout.list_dialog_item, null);
				holder = new ViewHolder(v);
				v.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			// With three items, positions 0 and 1 show a divider and position 2, the last real
			// item, does not. Only position 3, the cancel row, shows the header view.
			holder.divider.setVisibility(position < items.size()-1 ? View.VISIBLE : View.GONE);
			holder.headView.setVisibility(position == items.size() ? View.VISIBLE : View.GONE);
				
			String button = null;
			if (position < items.size()) {
				button = items.get(position);
				holder.button.setOnClickListener(itemClickListeners.get(position));
			}
			else{
				button = context.getString(R.string.cancelBtnCulb);
				holder.button.setOnClickListener(cancelListener);
			}
			
			holder.button.setText(button);
			
			// The cancel label is looked up too, so colorMap can color it by its text.
			if(colorMap != null && colorMap.containsKey(button))
				holder.button.setTextColor(context.getResources().getColor(colorMap.get(button).intValue()));
			else
				holder.button.setTextColor(context.getResources().getColor(R.color.cl_333333));

			return v;
		}
	}

	private class ViewHolder {
		public Button button;
		public View divider;
		public View headView;

		public ViewHolder(View v) {
			if(v==null)return;
			headView= v.findViewById(R.id.header);
			button = (Button) v.findViewById(R.id.btn);
			divider = v.findViewById(R.id.divider);
		}
	}
	
    /**
     * 设置窗口显示
     */
    public void onWindowAttributesChanged(WindowManager.LayoutParams params){
        //设置窗口的相关属性
    	params = getWindow().getAttributes();
    	params.gravity = Gravity.BOTTOM;

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        super.onWindowAttributesChanged(params);
    }
}
