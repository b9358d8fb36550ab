/*
 * Shows a small popup menu beside a tapped button that lets the user move a record from its
 * current status to one of the other two of "process", "finished" and "invalid". The constructor
 * inflates the content and builds the menu from type. show creates and places the PopupWindow, and
 * a tap on a row reports dataPosition and the new status key to MenuListener, then dismisses.
 * getMenuList and getChangedStatus build parallel lists from the same type, so the label and the
 * status key at row i belong together.
 */
package com.kakao.secretary.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.club.util.StringUtil;
import com.kakao.secretary.R;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多项弹窗
 */
public class MultiItemsPopupWindow {

    RecyclerView recyclerView;
    MultiItemsAdapter adapter;

    Context context;
    View parentView; // 点击按钮的 View, 用于定位
    MenuListener menuListener;
    PopupWindow popupWindow;
    View rootView;
    /**
     * Passed back unchanged in onMenuClick so the caller knows which record the menu was opened
     * for.
     */
    int dataPosition;
    String type;

    public MultiItemsPopupWindow(Context context, View parentView, int dataPosition, String type, MenuListener menuListener) {
        this.context = context;
        this.parentView = parentView;
        this.dataPosition = dataPosition;
        this.type = type;
        this.menuListener = menuListener;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_multi_popup_window, null);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        setupRecyclerView();
    }

    public void setupRecyclerView() {
        // The rows are fixed here from type at construction; changing type later does not rebuild
        // them.
        adapter = new MultiItemsAdapter(context, R.layout.layout_multi_item, getMenuList(type));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The clicked row index picks the status key from the list that runs parallel to
                // the menu labels.
                if (menuListener != null) menuListener.onMenuClick(dataPosition, getChangedStatus(position));
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }


    public void show() {
        // A new PopupWindow is created on every show, 140dp wide and as tall as its content.
        popupWindow = new PopupWindow(rootView, AbScreenUtil.dip2px(140), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Being focusable and outside-touchable with a background set lets a tap outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = calculatePopWindowPos(parentView, rootView);
        // the tag of parentView holds its right edge x position as a Float
        int xOffset = getScreenWidth(parentView.getContext()) - (int) ((Float) parentView.getTag()).floatValue();
        // Shifts the popup left so its right edge meets the x read from the tag. Example: screen
        // width 1080 and popup width 420 give x 660; a tag of 1000 gives xOffset 80, so x becomes
        // 580 and the right edge lands at 1000.
        location[0] -= xOffset;
        popupWindow.showAtLocation(parentView, Gravity.TOP | Gravity.START, location[0], location[1]);
        VdsAgent.showAtLocation(popupWindow, parentView, Gravity.TOP | Gravity.START, location[0], location[1]);
    }


    /**
     * dismiss
     */
    private void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Clearing the reference lets the next show build a fresh window and turns a second
            // dismiss into a no-op.
            popupWindow = null;
        }
    }

    /**
     * 计算popWindow 弹出的最佳位置
     *
     * @param tagView      锚点 View
     * @param locationView 弹窗内容 View
     * @return 弹窗的 x、y 坐标
     */
    private int[] calculatePopWindowPos(final View tagView, final View locationView) {
        int windowPos[] = new int[2];
        int anchorLoc[] = new int[2];
        tagView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = tagView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = getScreenHeight(tagView.getContext());
        final int screenWidth = getScreenWidth(tagView.getContext());
        // Measuring with unspecified specs gives the content's natural size before it has been
        // laid out.
        locationView.measure(0, 0);
        final int windowHeight = locationView.getMeasuredHeight();
        final int windowWidth = locationView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp =
                (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            // In both branches x puts the popup flush with the right screen edge; only y differs.
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    public static int getScreenHeight(Context mContext) {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context mContext) {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 当前为已完成，则菜单列表为：服务中、无效
     *
     * @param type 当前状态
     * @return 菜单列表
     */
    private List<String> getMenuList(String type) {
        List<String> menuList = new ArrayList<>();
        if (StringUtil.equals(type, "process")) { // 服务中
            menuList.add("已完成");
            menuList.add("无效");
        } else if (StringUtil.equals(type, "finished")) { // 已完成
            menuList.add("服务中");
            menuList.add("无效");
        } else if (StringUtil.equals(type, "invalid")) { // 无效
            menuList.add("服务中");
            menuList.add("已完成");
        }
        return menuList;
    }

    /**
     * 获取改变的状态
     *
     * @param position 列表位置
     * @return 改变后的状态
     */
    private String getChangedStatus(int position) {
        List<String> menuStatus = new ArrayList<>();
        if (StringUtil.equals(type, "process")) {
            menuStatus.add("finished");
            menuStatus.add("invalid");
        } else if (StringUtil.equals(type, "finished")) {
            menuStatus.add("process");
            menuStatus.add("invalid");
        } else if (StringUtil.equals(type, "invalid")) {
            menuStatus.add("process");
            menuStatus.add("finished");
        }
        // An unknown type leaves both lists empty, so the menu shows no rows to click.
        return menuStatus.get(position);
    }

    /**
     * 菜单选择监听
     */
    public interface MenuListener {
        void onMenuClick(int position, String changedStatus);
    }

    /**
     * MultiItemsAdapter
     */
    private class MultiItemsAdapter extends CommonRecyclerviewAdapter<String> {

        public MultiItemsAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewRecycleHolder holder, String itemData, int position) {
            holder.setText(android.R.id.text1, itemData);
        }
    }

}
