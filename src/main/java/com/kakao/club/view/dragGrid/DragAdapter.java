/*
 * Adapter for the drag-sort channel grid. exchange moves one channel inside the caller's own list
 * and remembers where it landed. getLockNumber reports position 0, and position 1 when there is a
 * group, as fixed. setShowDropItem controls whether the held cell's label is blanked, and
 * isListChanged reports whether any move happened.
 */
package com.kakao.club.view.dragGrid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.club.vo.Channel;
import com.kakao.topbroker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理的频道格子：第一个频道（大厅）和有小组时的小组频道固定不动，其余可拖动排序；
 * 排序直接改动传入的频道列表。
 */
public class DragAdapter extends com.common.support.view.DragAdapter {

    private final Context context;
    private final ArrayList<Channel> channels;
    private boolean hasGroup = false;
    /**
     * Set on the first exchange and never cleared, even if a later move restores the original
     * order.
     */
    private boolean isListChanged = false;
    /** 拖动中的格子（不显示文字） */
    private int holdPosition = -1;
    /**
     * While false, the cell at holdPosition is drawn with empty text.
     */
    private boolean showDropItem = true;

    public DragAdapter(Context context, ArrayList<Channel> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items.
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Channel getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.club_drag_channel_item, parent, false);
        }
        TextView tvChannel = convertView.findViewById(R.id.tv_channel);
        tvChannel.setText(getItem(position).title);
        // Locked cells are drawn disabled; getLockNumber builds a new list on each getView.
        boolean locked = getLockNumber().contains(position);
        tvChannel.setEnabled(!locked);
        // The text is always set just before this, so a reused view does not keep a blank label
        // from the held position.
        if (!showDropItem && position == holdPosition) {
            tvChannel.setText("");
        }
        return convertView;
    }

    @Override
    public void exchange(int startPosition, int endPosition) {
        // The remove and add shift every item between the two positions by one, e.g. moving 2 to 4
        // in [A,B,C,D,E] gives [A,B,D,E,C].
        Channel item = channels.remove(startPosition);
        channels.add(endPosition, item);
        // The moved channel now sits at endPosition, so that cell stays blank while the drag goes
        // on.
        holdPosition = endPosition;
        isListChanged = true;
        notifyDataSetChanged();
    }

    @Override
    public List<Integer> getLockNumber() {
        List<Integer> locks = new ArrayList<>();
        locks.add(0);
        // With a group, position 1 is locked only when a second channel exists.
        if (hasGroup && getCount() > 1) {
            locks.add(1);
        }
        return locks;
    }

    @Override
    public void setShowDropItem(boolean show) {
        showDropItem = show;
        // Showing the drop item again ends the hold, so no cell stays blank; no redraw is
        // requested here.
        if (show) {
            holdPosition = -1;
        }
    }

    @Override
    public void beforeCreateBitmap(ViewGroup dragView) {
    }

    /**
     * 有小组时第二个频道为小组频道，也固定不动
     */
    public void setHasGroup(boolean hasGroup) {
        this.hasGroup = hasGroup;
        // Redraws, so the second cell's locked state updates.
        notifyDataSetChanged();
    }

    /**
     * 频道顺序是否改过
     */
    public boolean isListChanged() {
        return isListChanged;
    }
}
