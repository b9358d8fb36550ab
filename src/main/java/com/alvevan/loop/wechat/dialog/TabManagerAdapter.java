/*
 * Backs a drag-sortable tab grid in which each cell shows an item title, and locked items get
 * disabled text and a visible lock icon. Adding, removing and exchange change the shared
 * tabManagerItems list in place and set isListChanged, which the owning dialog reads to decide
 * whether to report the result. View-state flags make getView draw blank, selected cells for the
 * slot just dragged into and for the last slot when isVisible is false, plus a blank cell for the
 * slot marked for removal.
 */
package com.alvevan.loop.wechat.dialog;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.view.DragAdapter;
import com.alvevan.loop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理界面适配器
 */

public class TabManagerAdapter extends DragAdapter {
    private static final String TAG = "TabManagerAdapter";
    /**
     * Set by exchange so that the next getView call for holdPosition blanks that cell; cleared
     * once that cell has been drawn.
     */
    private boolean isChanged = false;
    boolean isVisible = true;
    /**
     * Becomes true after any add, reorder or remove, and nothing in this class resets it.
     */
    private boolean isListChanged = false;
    /**
     * Set through setShowDropItem; while it is true, the held cell keeps its title instead of
     * being blanked.
     */
    private boolean isItemShow = false;
    private TextView item_text;

    private ImageView iv_lock;

    // 控制的postion
    private int holdPosition;
    private Context context;

    /**
     * Index of the cell shown blank before it is removed; -1 means no removal is pending.
     */
    public int remove_position = -1;
    public ArrayList<TabManagerItem> tabManagerItems;

    public TabManagerAdapter(Context context, ArrayList<TabManagerItem> tabManagerItems) {
        this.context = context;
        this.tabManagerItems = tabManagerItems;
    }

    /**
     * 获取频道列表的数量
     */
    @Override
    public int getCount() {
        return tabManagerItems == null ? 0 : tabManagerItems.size();
    }

    @Override
    public TabManagerItem getItem(int position) {
        // Returns null for a null or empty list; an index outside a non-empty list still throws
        // from ArrayList.get.
        if (tabManagerItems != null && tabManagerItems.size() != 0) {
            return tabManagerItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is not reused, so item_text and
        // iv_lock always refer to the most recently built cell.
        convertView = LayoutInflater.from(context).inflate(
                R.layout.channel_item, null);
        item_text = (TextView) convertView.findViewById(R.id.text_item);
        iv_lock = convertView.findViewById(R.id.iv_lock);
        TabManagerItem channel = getItem(position);
        item_text.setText(channel.getTitle());

        // Locked items show disabled text and the lock icon; the checks below can re-enable the
        // text for blanked cells.
        if (channel.isLock()){
            item_text.setEnabled(false);
            iv_lock.setVisibility(View.VISIBLE);
        }else {
            item_text.setEnabled(true);
            iv_lock.setVisibility(View.GONE);
        }

        // Takes effect once per exchange: isChanged is cleared here, so later redraws show the
        // title again.
        if (isChanged && (position == holdPosition) && !isItemShow) {
            item_text.setText("");
            item_text.setSelected(true);
            item_text.setEnabled(true);
            isChanged = false;
        }
        // When isVisible is false, the last cell is drawn blank and selected.
        if (!isVisible && (position == -1 + tabManagerItems.size())) {
            item_text.setText("");
            item_text.setSelected(true);
            item_text.setEnabled(true);
        }
        if (remove_position == position) {
            item_text.setText("");
        }
        return convertView;
    }

    /**
     * 添加频道列表
     */
    public void addItem(TabManagerItem channel) {
        tabManagerItems.add(channel);
        isListChanged = true;
        notifyDataSetChanged();
    }

    /**
     * 拖动变更频道排序
     */
    @Override
    public void exchange(int startPosition, int endPosition) {
        // Remembers the drop slot so that getView blanks it on the next redraw.
        holdPosition = endPosition;
        //获取到刚从频道列表选中的频道
        TabManagerItem dragItem = getItem(startPosition);
        Log.d(TAG, "startPostion=" + startPosition + ";endPosition=" + endPosition);
        // Moving down inserts after the target and then removes the old slot, whose index has not
        // shifted: [A,B,C,D,E] with start 1 and end 3 becomes [A,B,C,D,B,E], then [A,C,D,B,E].
        if (startPosition < endPosition) {
            //下移
            tabManagerItems.add(endPosition + 1, dragItem);
            tabManagerItems.remove(startPosition);
        } else {
            //上移
            tabManagerItems.add(endPosition, dragItem);
            tabManagerItems.remove(startPosition + 1);
        }
        isChanged = true;
        isListChanged = true;

        notifyDataSetChanged();
    }

    /**
     * 获取频道列表
     */
    public ArrayList<TabManagerItem> getTabManagerItems() {
        return tabManagerItems;
    }

    /**
     * 设置删除的position
     */
    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    /**
     * 删除频道列表
     */
    public void remove() {
        // Needs an earlier setRemove with a valid index, because the -1 default makes
        // ArrayList.remove throw.
        tabManagerItems.remove(remove_position);
        remove_position = -1;
        isListChanged = true;
        notifyDataSetChanged();
    }

    /**
     * 设置频道列
     */
    public void setListDate(ArrayList<TabManagerItem> channels) {
        // Only swaps the list reference; it neither refreshes the view nor marks isListChanged.
        this.tabManagerItems = channels;
    }

    /**
     * 获取是否可见
     */
    public boolean isVisible() {
        return isVisible;
    }

    /**
     * 设置是否可见
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean isListChanged() {
        return isListChanged;
    }

    @Override
    public void setShowDropItem(boolean show) {
        isItemShow = show;
    }

    @Override
    public List<Integer> getLockNumber() {
        List<Integer> list = new ArrayList<>();
        // Collects the indexes of locked items in list order; for example, lock flags [true,
        // false, true] give [0, 2], and a null or empty list gives an empty result.
        if (tabManagerItems == null || tabManagerItems.size() == 0){
            return list;
        }
        for (int i = 0; i < tabManagerItems.size(); i++) {
            if (tabManagerItems.get(i).isLock()){
                list.add(i);
            }
        }
        return list;
    }

    @Override
    public void beforeCreateBitmap(ViewGroup dragView) {
    }
}
