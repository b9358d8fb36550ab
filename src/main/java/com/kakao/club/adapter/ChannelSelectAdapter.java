/*
 * Displays channels as selectable items with one highlighted choice and two modes. In enable mode
 * the item at selectedPosition is highlighted, tapping an item moves the selection and reports its
 * title and index to ISelectListener, and with canUnselect a second tap on the selected item
 * clears it to -1. setSelectedDisableOther switches modes: enabling looks up the given channel id
 * to set the selection, disabling greys out every item except the one whose columnId matches the
 * stored id (or the first item if the id is empty) and makes items unclickable. Each mode change
 * calls notifyDataSetChanged so getView redraws with the new state.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.Channel;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbPreconditions;

import java.util.List;

public class ChannelSelectAdapter extends BaseAdapter {
    private List<Channel> channels;
    /**
     * Channel id used by disable mode to decide which item stays highlighted; stored by
     * setSelectedDisableOther in both modes.
     */
    private String selectedChannelId;
    private Context context;

    private static final int MODE_ENABLE = 0;
    private static final int MODE_DISABLE = 1;
    private int mode = MODE_ENABLE;

    /**
     * Index of the highlighted item; -1 means nothing is selected, which only the canUnselect tap
     * path produces.
     */
    private int selectedPosition = 0;

    /**
     * When true, tapping the selected item clears the selection instead of keeping it.
     */
    private boolean canUnselect = false;

    public void setCanUnselect(boolean canUnselect) {
        this.canUnselect = canUnselect;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public ChannelSelectAdapter(Context context, List<Channel> channels) {
        this.context = context;
        this.channels = channels;
    }

    public void setISelectListener(ISelectListener iSelectListener) {
        mISelectListener = iSelectListener;
    }

    private ISelectListener mISelectListener;

    /**
     * When enabling, a channelId matching no item leaves selectedPosition unchanged rather than
     * clearing it.
     */
    public void setSelectedDisableOther(String channelId, boolean enable) {
        if(enable) {
            mode = MODE_ENABLE;
            if(AbPreconditions.checkNotNullRetureBoolean(channels)) {
                for(int i = 0; i < channels.size(); i++) {
                    if (TextUtils.equals(channels.get(i).columnId, channelId)) {
                        selectedPosition = i;
                        break;
                    }
                }
            }
        }
        else {
            mode = MODE_DISABLE;
        }
        selectedChannelId = channelId;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Channel getItem(int index) {
        // Returns null when no list was given; getView then returns the row without binding it.
        return channels == null ? null : channels.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.channel_select_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Channel data = getItem(position);
        if(data == null) {
            return convertView;
        }

        viewHolder.tvName.setText(data.title);
        // Every row sets both background and text color on each bind, so recycled rows drop the
        // previous item's look.
        if(mode == MODE_ENABLE) {
            if (selectedPosition == position) {
                viewHolder.tvName.setBackgroundResource(R.drawable.channel_select_item_bg_chosen);
                viewHolder.tvName
                        .setTextColor(context.getResources().getColor(R.color.global_theme_color));
            } else {
                viewHolder.tvName.setBackgroundResource(R.drawable.channel_select_item_bg);
                viewHolder.tvName
                        .setTextColor(context.getResources().getColor(R.color.cl_333333));
            }
            // setOnClickListener also makes the view clickable again after a disable-mode bind
            // turned that off.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Example with item 2 selected: tapping 2 reports (title of 2, -1) and clears
                    // the selection; tapping 3 reports (title of 3, 3) and selects it.
                    if(canUnselect) {
                        if(selectedPosition == position) {
                            if(mISelectListener != null) {
                                // The title is read before selectedPosition becomes -1, since
                                // channels.get(-1) would throw.
                                mISelectListener.onUnSelectOrSelectItem(channels.get(selectedPosition).title, -1);
                            }
                            selectedPosition = -1;
                        } else {
                            selectedPosition = position;
                            if(mISelectListener != null) {
                                mISelectListener.onUnSelectOrSelectItem(channels.get(selectedPosition).title, selectedPosition);
                            }
                        }
                    }
                    else {
                        selectedPosition = position;
                        if(mISelectListener != null) {
                            mISelectListener.onUnSelectOrSelectItem(channels.get(selectedPosition).title, selectedPosition);
                        }
                    }
                    // Redraws all items so the old and new selection change highlight together.
                    notifyDataSetChanged();
                }
            });
        }
        else {
            // Example: with an empty or null id, item 0 stays highlighted; with id "7", the item
            // whose columnId is "7" does. selectedPosition is updated while binding, so
            // getSelectedPosition reflects the matching item once it has been drawn.
            if ((StringUtil.isNullOrEmpty(selectedChannelId) && position == 0) ||
                    (selectedChannelId != null && selectedChannelId.equals(data.columnId))) {
                selectedPosition = position;
                viewHolder.tvName.setBackgroundResource(R.drawable.channel_select_item_bg_chosen);
                viewHolder.tvName
                        .setTextColor(context.getResources().getColor(R.color.global_theme_color));
            } else {
                viewHolder.tvName.setBackgroundResource(R.drawable.channel_select_item_bg_disable);
                viewHolder.tvName
                        .setTextColor(context.getResources().getColor(R.color.cl_b3b3b3));
            }
            // Disabled rows ignore taps even if a recycled view still holds a listener from an
            // enable-mode bind.
            convertView.setClickable(false);
        }

        return convertView;
    }

    /**
     * Looks up the text view once per inflated row and is kept as the convertView tag.
     */
    private class ViewHolder {
        TextView tvName;
        RelativeLayout rl_subscribe;

        public ViewHolder(View convertView) {
            if (convertView != null) {
                tvName = (TextView) convertView.findViewById(R.id.text_item);
                rl_subscribe = (RelativeLayout) convertView.findViewById(R.id.rl_subscribe);
            }
        }
    }

    /**
     * Receives the tapped item's title and its new index, or -1 when the tap cleared the
     * selection.
     */
    public interface ISelectListener {
        void onUnSelectOrSelectItem(String name, int index);
    }
}
