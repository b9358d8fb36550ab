/*
 * Shows a drop-down menu as a PopupWindow, placed near the right screen edge just below an anchor
 * view, listing IMActionPopupItem titles in a ListView. addAction and cleanAction only mark the
 * list dirty, and show builds a fresh adapter from it before placing the window. Each row is a
 * TextView built in code, whose colour, alignment and icon side depend on mUIStyle and
 * mImagePosition. A row tap dismisses the window and then passes the item and its index to the
 * listener.
 */
package com.dorvono.rxlibui.component.pop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.telnono.main.baseplatform.R;

import java.util.ArrayList;

public class IMTitlePopup extends PopupWindow {

	/**
	 * Right-edge inset in pixels, used in the x offset computed by show.
	 */
	protected final int LIST_PADDING = 10;

	private Rect mRect = new Rect();

	/**
	 * Buffer reused on each show to hold the anchor's screen coordinates.
	 */
	private final int[] mLocation = new int[2];

	private int mScreenWidth, mScreenHeight;

	private boolean mIsDirty;

	/**
	 * 0 is Gravity.NO_GRAVITY, which showAtLocation treats as top-left, so x and y are measured
	 * from the screen's top-left corner.
	 */
	private int popupGravity = 0;

	private OnPopItemClickListener mItemOnClickListener;

	private ArrayList<IMActionPopupItem> mActionItems = new ArrayList<>();

	private Context mContext;

	/**
	 * A value of 3 puts item icons on the right, and any other value puts them on the left.
	 */
	private int mImagePosition = 1;
	private ListView mListView;
	private LinearLayout mTitleLinearLayout;

	// 风格1-3
	private int mUIStyle = 1;

	public IMTitlePopup(Context context, int itemLayoutId, int width, int height, OnPopItemClickListener listener,
			int imagePosition) {
		super(context);

		mContext = context;
		mImagePosition = imagePosition;

		// 设置可以获得焦点
		setFocusable(true);
		// 设置弹窗内可点击
		setTouchable(true);
		// 设置弹窗外可点击
		setOutsideTouchable(true);

		mScreenWidth = AbScreenUtil.getScreenWidth();
		mScreenHeight = AbScreenUtil.getScreenHeight();

		mItemOnClickListener = listener;

		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// A non-null background lets PopupWindow dismiss on an outside touch or the back key on
		// older platform versions.
		setBackgroundDrawable(new BitmapDrawable());

		setWidth(width);

		setHeight(height);

		setContentView(LayoutInflater.from(mContext).inflate(itemLayoutId, null));

		initUI();
	}

	/**
	 * Defaults to left-side icons and the im_title_popup layout.
	 */
	public IMTitlePopup(Context context, int width, int height, OnPopItemClickListener listener) {
		this(context, width, height, listener, 1);
	}

	/************************************************
	 * Constructor
	 *************************************************/

	public IMTitlePopup(Context context, int width, int height, OnPopItemClickListener listener, int imagePosition) {
		this(context, R.layout.im_title_popup, width, height, listener, imagePosition);
	}

	/**
	 * 设置ListView的样式Selector
	 * 
	 */
	public void setListViewSelector(int res) {
		// A resource id of 0 removes the selector entirely.
		if (res != 0) {
			mListView.setSelector(res);
		} else {
			mListView.setSelector((Drawable)null);
		}
	}

	public void setTitleLinearBg(int res){
		mTitleLinearLayout.setBackgroundResource(res);
	}

	/**
	 * initiate ui
	 */
	private void initUI() {
		mListView = (ListView)getContentView().findViewById(R.id.title_list);
		mTitleLinearLayout = (LinearLayout)getContentView().findViewById(R.id.title_popu_linear);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				// The window is dismissed before the listener runs.
				dismiss();

				if (mItemOnClickListener != null) {
					mItemOnClickListener.onItemClick(mActionItems.get(position), position);
				}
			}
		});
	}

	public void show(View view) {
		view.getLocationOnScreen(mLocation);

		mRect.set(mLocation[0], mLocation[1], mLocation[0] + view.getWidth(), mLocation[1]
				+ view.getHeight());

		if (mIsDirty) {
			populateActions();
		}

		// Example: with a 1080px screen and a 400px popup, x = 1080 - 10 - 200 = 870, and y is the
		// anchor's bottom edge.
		int x = mScreenWidth - LIST_PADDING - getWidth() / 2;
		int y = mRect.bottom;

		showAtLocation(view, popupGravity, x, y);
		VdsAgent.showAtLocation((PopupWindow) this, view, popupGravity, x, y);
	}

	public void addAction(IMActionPopupItem action) {
		if (action != null) {
			mActionItems.add(action);
			mIsDirty = true;
		}
	}

	/**
	 * clean action view
	 * 
	 */
	public void cleanAction() {
		if (!mActionItems.isEmpty()) {
			mActionItems.clear();
			mIsDirty = true;
		}
	}

	/**
	 * get action item
	 * 
	 */
	public IMActionPopupItem getAction(int position) {
		if (position < 0 || position >= mActionItems.size()) return null;
		return mActionItems.get(position);
	}

	/**
	 * show action view
	 * 
	 */
	private void populateActions() {
		mIsDirty = false;

		// A new adapter is set on every populate, so the ListView rebuilds all of its rows.
		mListView.setAdapter(new BaseAdapter() {

			public View getView(int position, View convertView, ViewGroup parent) {
				TextView textView = null;
				// Colour and text style are applied only when a view is first created. Recycled
				// views keep the look they were built with.
				if (convertView == null) {
					textView = new TextView(mContext);
					if(mUIStyle ==1 || mUIStyle == 3){
						textView.setTextColor(mContext.getResources().getColor(android.R.color.white));
						textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					}else{
						textView.setTextColor(mContext.getResources().getColor(android.R.color.black));
						textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					}
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					textView.setGravity(Gravity.CENTER_VERTICAL);
					textView.setPadding(0, 13, 0, 13);
					textView.setSingleLine(true);
				} else {
					textView = (TextView) convertView;
				}

				IMActionPopupItem item = mActionItems.get(position);
				textView.setText(item.mTitle);
				if (item.mDrawable != null) {
					textView.setCompoundDrawablePadding(10);
					if (mImagePosition == 3) {
						textView.setCompoundDrawablesWithIntrinsicBounds(null, null, item.mDrawable, null);
					} else {
						textView.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable, null, null, null);
					}
				} else {
					textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					// Rows without an icon are left-aligned in style 3 and centred in every other
					// style.
					if(mUIStyle == 3){//居左无icon
						textView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
						textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					}else {//居中无icon
						textView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
						textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					}
				}
				return textView;
			}

			// The id is simply the row position.
			public long getItemId(int position) {
				return position;
			}

			public Object getItem(int position) {
				return mActionItems.get(position);
			}

			public int getCount() {
				return mActionItems.size();
			}
		});
	}

	public interface OnPopItemClickListener {
		void onItemClick(IMActionPopupItem item, int position);
	}

	public int getUIStyle() {
		return mUIStyle;
	}

	/**
	 * Styles 1 and 3 use white text and any other value uses black. The change shows only on the
	 * next populateActions, which show runs only after addAction or cleanAction has marked the
	 * list dirty.
	 */
	public void setUIStyle(int mUIStyle) {
		this.mUIStyle = mUIStyle;
	}
}
