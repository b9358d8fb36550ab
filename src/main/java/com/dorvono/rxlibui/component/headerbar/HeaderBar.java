/*
 * Manages the toolbar header of an AppCompatActivity. The constructor looks up the header views by
 * id, installs the toolbar as the support action bar, sets a finish-on-click navigation icon and
 * applies a default background. Most setters return this, so calls can be chained. Two flags
 * couple the header to the status bar: with isStatusBarFollow set, background changes also tint
 * the status bar through StatusBarCompat, while setStatusBarTrans switches to a translucent status
 * bar, clears isStatusBarFollow and pads the bar by the status bar height. The menu id and hasMenu
 * flag are only stored here for callers to read.
 */
package com.dorvono.rxlibui.component.headerbar;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.MenuRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.telnono.main.baseplatform.R;

public class HeaderBar {
	private Toolbar toolbar;
	private LinearLayout main_bar;
	private TextView title; //标题文字
	private TextView tv_header_right; //右边文字按钮
	private TextView tv_header_left; //左边按钮
	private RelativeLayout rl_header_left;		//左边按钮所在的布局
	private RelativeLayout rl_header_right; //右边按钮所在的布局
	private TextView tv_line_split;
	private ImageView iv_header_right; //右边图片按钮
	
	/**
	 * Used as the alpha when setBackgroundResource tints the status bar; range 0 to 255, where
	 * higher darkens more (see StatusBarCompat.calculateStatusBarColor).
	 */
	private int statusBarAlpha = 200;
	private int menuResId; //菜单资源ID
	private AppCompatActivity activity; //创建该主页头管理类的 Activity
	private boolean hasMenu = false; //是否含有右边菜单
	/**
	 * When true, setBackgroundResource and setBackgroundColor also recolor the status bar;
	 * setStatusBarTrans(true) clears it.
	 */
	private boolean isStatusBarFollow = true;
	/**
	 * While true, setBackgroundColor sets the status bar text color instead of its background.
	 */
	private boolean isStatusBarTrans = false;
	public HeaderBar(AppCompatActivity activity) {
		initBar(activity);
	}
	
	public HeaderBar(AppCompatActivity activity ,boolean isStatusBarFollow) {
		// Assigned before initBar because initBar ends with setBackgroundResource, which reads
		// this flag.
		this.isStatusBarFollow = isStatusBarFollow;
		initBar(activity);
	}
	
	private void initBar(AppCompatActivity activity){
		this.activity = activity;
		 
		// The activity's content view must already be set; ids missing from the layout leave these
		// fields null, and the toolbar is used at once below, so it must exist.
		main_bar = (LinearLayout) activity.findViewById(R.id.main_bar);
		rl_header_right = (RelativeLayout) activity.findViewById(R.id.rl_header_right);
		toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		title = (TextView) activity.findViewById(R.id.tv_header_title);
		tv_header_right = (TextView) activity.findViewById(R.id.tv_header_right);
		tv_header_left = (TextView) activity.findViewById(R.id.tv_header_left);
		rl_header_left = (RelativeLayout) activity.findViewById(R.id.rl_header_left);
		tv_line_split = (TextView) activity.findViewById(R.id.tv_line_split);
		iv_header_right = (ImageView) activity.findViewById(R.id.iv_header_right);
		// The visible title is the separate tv_header_title view, so the toolbar's own title is
		// blanked.
		toolbar.setTitle("");
		// Falls back to the toolbar's parent when no view carries the main_bar id; if that parent
		// is not a LinearLayout, main_bar stays null.
		if (main_bar == null) {
			if (toolbar.getParent() instanceof LinearLayout) {
				main_bar = (LinearLayout)toolbar.getParent();
			}
		}
		
		//将Toolbar显示到界面
		this.activity.setSupportActionBar(toolbar);
		// The default back action finishes the activity; setLeftTextClickListener and
		// setNavigationBackButton replace it.
		setNavigationAsBackButton();
		// With isStatusBarFollow true this also tints the status bar from the same color darkened
		// by statusBarAlpha.
		setBackgroundResource(R.color.sys_heard_bar);
	}
	
	/**
	 * 设置头部返回按钮文字，并设置点击事件
	 * @param leftText
	 * @param listener
	 * @return
	 */
	public HeaderBar setLeftTextClickListener(String leftText, View.OnClickListener listener){
		tv_header_left.setText(leftText);
		// Removes the toolbar icon and its listener, so only the left text area acts as the back
		// control.
		toolbar.setNavigationIcon(null);
		toolbar.setNavigationOnClickListener(null);
		rl_header_left.setVisibility(View.VISIBLE);
		AbViewUtil.setOnclickLis(rl_header_left, listener);
		return this;
	}
	
	/**
	 * 获取标题对象
	 * @return
	 */
	public TextView getTitle() {
		return title;
	}
	
	public Toolbar getToolbar(){
		return toolbar;
	}

	/**
	 * 设置标题内容
	 * @param title
	 * @return
	 */
	public HeaderBar setTitle(String title){
		getTitle().setText(title);
		return this;
	}
	
	/**
	 * 设置标题内容
	 * @param title
	 * @return
	 */
	public HeaderBar setTitle(int title){
		getTitle().setText(title);
		return this;
	}
	
	/**
	 * 获取顶部右边文字按钮
	 * @return
	 */
	public TextView getRightText(){
		return tv_header_right;
	}
	
	/**
	 * 设置顶部右边文字的名称
	 * @return
	 */
	public HeaderBar setRightText(String text){
		getRightText().setText(text);
		return this;
	}
	
	/**
	 * 设置顶部右边文字的名称
	 * @return
	 */
	public HeaderBar setRightText(int rid){
		getRightText().setText(rid);
		return this;
	}
	
	/**
	 * 设置顶部右边图片按钮及其点击事件
	 * @return
	 */
	public HeaderBar setRightImg(int rid, View.OnClickListener listener){
		iv_header_right.setImageResource(rid);
		iv_header_right.setVisibility(View.VISIBLE);
		iv_header_right.setOnClickListener(listener);
		return this;
	}

	public ImageView getRightImg() {
		return iv_header_right;
	}

	public HeaderBar setRightVisible(boolean visible){
		// Toggles only the right image button; the right text button is left as it is.
		iv_header_right.setVisibility(visible ? View.VISIBLE : View.GONE );
		return this;
	}

	/**
	 * 添加顶部右边文字的点击事件
	 * @param listener
	 * @return
	 */
	public HeaderBar setRightTextClickListener(View.OnClickListener listener){
		// The listener goes on the right-hand layout rather than the text view, so the whole area
		// is clickable.
		AbViewUtil.setOnclickLis(rl_header_right, listener);
		return this;
	}
	
	/**
	 * 获取菜单的资源ID
	 * @return
	 */
	public int getMenuLayout() {
		return menuResId;
	}
	
	/**
	 * 设置菜单对象的资源ID
	 * @param menuResId 菜单布局 
	 * @return
	 */
	public HeaderBar setMenuLayout(@MenuRes int menuResId) {
		// Nothing resets hasMenu, so it stays true once any menu id has been set.
		this.hasMenu = true;
		this.menuResId = menuResId;
		return this;
	}
	

	/**
	 * 是否含有菜单 默认为false
	 * @return hasMenu
	 */
	public boolean isHasMenu() {
		return hasMenu;
	}


	public boolean isStatusBarFollow() {
		return isStatusBarFollow;
	}

	public HeaderBar setStatusBarFollow(boolean isStatusBarFollow) {
		this.isStatusBarFollow = isStatusBarFollow;
		// Turning follow on clears translucent mode, so setBackgroundColor tints the status bar
		// background again; turning it off leaves isStatusBarTrans unchanged.
		if (this.isStatusBarFollow) {
			isStatusBarTrans = false;
		}
		return this;
	}

	public HeaderBar setStatusBarFollow(boolean isStatusBarFollow, int alpha) {
		this.isStatusBarFollow = isStatusBarFollow;
		// The alpha is only stored for later setBackgroundResource calls; no color is applied
		// here.
		this.statusBarAlpha = alpha;
		if (this.isStatusBarFollow) {
			isStatusBarTrans = false;
		}
		return this;
	}

	public AppCompatActivity getActivity() {
		return activity;
	}
	
	 public HeaderBar setBackgroundResource(int id){
		 	main_bar.setBackgroundResource(id);
		 	if (isStatusBarFollow) {
			 	// The resource color is darkened by statusBarAlpha; at the default 200 a white bar
			 	// gives status bar channels of 55 each.
			 	StatusBarCompat.setStatusBarColor(getActivity(), activity.getResources().getColor(id), statusBarAlpha);
		 	}
		 	return this;
	 }
	 
	 public HeaderBar setBackgroundColor(int color){
		 	main_bar.setBackgroundColor(color);
		 // Translucent mode takes priority: the color becomes the status bar text color, and the
		 // status bar background is not touched.
		 if (isStatusBarTrans) {
			 StatusBarUtil.setStatusTextColor(activity, color);
		 } else {
			 if (isStatusBarFollow) {
				 StatusBarCompat.setStatusBarColor(getActivity(), color);
			 }
		 }
		 	return this;
	 }

	public HeaderBar setTitleTextColor(int color){
		getTitle().setTextColor(color);
		return this;
	}

	/**
	 * 设置透明度但颜色不变
	 * @param alpha
	 * @param hexColor
	 * @return
	 */
	public HeaderBar setBackgroundAlphaOnly(int alpha, String hexColor){
		int color;
		// An alpha outside 0 to 255 means hexColor is used as given, so it must itself be a full
		// color without the leading '#'.
		if (alpha <= -1 || alpha >= 256){
			color =Color.parseColor("#"+hexColor);
		}else{
			// Integer.toHexString gives one digit below 16, e.g. 10 gives "a", so the next line
			// widens it to the two digits an #AARRGGBB color needs; hexColor must then be six
			// digits.
			String alphaCode =Integer.toHexString(alpha);
			alphaCode =AbStringUtils.addZeroForNum(alphaCode, 2, true);
			alphaCode ="#"+alphaCode+hexColor;
			color = Color.parseColor(String.valueOf(alphaCode));
		}
		// Goes through setBackgroundColor, so the status bar is updated according to the
		// translucent and follow flags there.
		setBackgroundColor(color);
		return this;
	}

	public  HeaderBar setTranslucentForImageView(int alpha, boolean usePadding) {
		StatusBarUtil.setTranslucentForImageView(activity, alpha, usePadding ? main_bar : null);
		return this;
	}

	public LinearLayout getView() {
		return main_bar;
	}
	
	public HeaderBar setBackgroundAlpha(float alpha){
		// Sets the toolbar view's alpha from 0 to 1; main_bar's background and the status bar keep
		// their colors.
		toolbar.setAlpha(alpha);
		return this;
	}
	
	public HeaderBar setStatusBarColor(int color){
		// Colors the status bar directly, regardless of isStatusBarFollow and without
		// statusBarAlpha.
		StatusBarCompat.setStatusBarColor(getActivity(), color);
		return this;
		
	}
	
	public HeaderBar setStatusBarResource(int id){
		StatusBarCompat.setStatusBarColor(getActivity(), activity.getResources().getColor(id));
		return this;
	}
	
	public HeaderBar setStatusBarResource(int id, int color){
		// The second argument is passed on as the darkening alpha, not as a color.
		StatusBarCompat.setStatusBarColor(getActivity(), activity.getResources().getColor(id), color);
		return this;
	}
	
	/**
	 * 设置 导航栏上的图标（系统自带的） 作为返回按钮
	 * @param upDrawable
	 */
	public HeaderBar setNavigationBackButton(Drawable upDrawable,View.OnClickListener listener) {
		toolbar.setNavigationIcon(upDrawable);
		toolbar.setNavigationOnClickListener(listener);
		return this;
	}
	
	/**
	 * 设置 导航栏上的图标（系统自带的） 作为返回按钮
	 * @param upDrawableId
	 */
	public HeaderBar setNavigationBackButton(int upDrawableId) {
		toolbar.setNavigationIcon(upDrawableId);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// This variant goes back through onBackPressed, while setNavigationAsBackButton
				// calls finish directly.
				getActivity().onBackPressed();
			}
		});
		return this;
	}
	
	public HeaderBar setNavigationBackButton(int upDrawableId,View.OnClickListener listener) {
		toolbar.setNavigationIcon(upDrawableId);
		toolbar.setNavigationOnClickListener(listener);
		return this;
	}

	public TextView getTv_header_left() {
		return tv_header_left;
	}

	public HeaderBar setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
		toolbar.setOnMenuItemClickListener(listener);
		return this;
	}

	public HeaderBar setNavigationAsBackButton(){
		toolbar.setNavigationIcon(R.drawable.return_topbar);

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

		    @Override
		    @Instrumented
		    public void onClick(View v) {
		     VdsAgent.onClick(this, v);
		     getActivity().finish();
		    }
		});
		return this;
	}

	/**
	 * 获取顶部导航 View
	 * @return
	 */
	public LinearLayout getMain_bar() {
		return main_bar;
	}

	public HeaderBar setLineVisibility(int visibility){
		tv_line_split.setVisibility(visibility);
		return this;
	}

	/**
	 * 设置沉浸式 状态栏
	 * @param isStatusBarTrans
	 * @return
	 */
	public HeaderBar setStatusBarTrans(boolean isStatusBarTrans) {
		return setStatusBarTrans(isStatusBarTrans,activity.getResources().getColor(R.color.sys_white));
	}


	/**
	 * 设置状态栏 沉浸式
	 * @param isStatusBarTrans
	 * @param textColor 状态栏的文字颜色
	 * @return
	 */
	public HeaderBar setStatusBarTrans(boolean isStatusBarTrans,int textColor) {
		this.isStatusBarTrans = isStatusBarTrans;
		// Passing false only stores the flag; it does not undo translucency or padding, or restore
		// isStatusBarFollow.
		if (this.isStatusBarTrans) {
			isStatusBarFollow = false;
			if (Build.VERSION.SDK_INT >= 21) {
				StatusBarCompat.translucentStatusBar(activity, true);
				// Top padding equal to the status bar height keeps the header content below the
				// transparent status bar.
				main_bar.setPadding(0, StatusBarUtil.getStatusBarHeight(activity), 0, 0);
			 	StatusBarUtil.setStatusTextColor(activity, textColor);
			} else  {
				// Below API 21 StatusBarCompat does nothing, so the padding is reset to zero and
				// the bar lays out normally.
				StatusBarCompat.translucentStatusBar(activity, false);
				main_bar.setPadding(0, 0, 0, 0);
			}
		}
		return this;
	}

	public void setVisibility(int visibility){
		// Hides only the toolbar; main_bar and its other children stay visible.
		toolbar.setVisibility(visibility);
	}
}
