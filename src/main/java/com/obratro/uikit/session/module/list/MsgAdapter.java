/*
 * Shows a conversation's messages with one view type per bubble class. Each message asks the
 * factory for its holder class, and a map turns each class into a small integer that is registered
 * with the base adapter. Custom holders from the client's view provider are registered at
 * construction, so they get the lowest numbers.
 */
package com.obratro.uikit.session.module.list;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obratro.im.TIClientHelper;
import com.obratro.im.provider.TICustomViewProvider;
import com.obratro.uikit.R;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.session.AvatarEventListener;
import com.obratro.uikit.session.module.Container;
import com.obratro.uikit.session.viewholder.MsgViewHolderBase;
import com.obratro.uikit.session.viewholder.MsgViewHolderFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表，按时间从旧到新。每种气泡（MsgViewHolderFactory 选出的 ViewHolder 类）是一种 view type。
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage> {

    private final Container container;
    /**
     * View type numbers in the order the classes were first seen; the map's size is the next free
     * number.
     */
    private final Map<Class<? extends MsgViewHolderBase>, Integer> viewTypes = new HashMap<>();
    private AvatarEventListener avatarEventListener;

    /**
     * @param data the list shown (the list itself, not a copy)
     */
    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data, Container container) {
        super(recyclerView, data);
        this.container = container;
        TICustomViewProvider provider = TIClientHelper.getInstance().getTiCustomViewProvider();
        if (provider != null && provider.getViewHolders() != null) {
            for (Class<? extends MsgViewHolderBase> holder : provider.getViewHolders()) {
                viewTypeOf(holder);
            }
        }
    }

    public Container getContainer() {
        return container;
    }

    public AvatarEventListener getAvatarEventListener() {
        return avatarEventListener;
    }

    public void setAvatarEventListener(AvatarEventListener avatarEventListener) {
        this.avatarEventListener = avatarEventListener;
    }

    @Override
    protected int getViewType(IMMessage message) {
        return viewTypeOf(MsgViewHolderFactory.getViewHolderByType(message));
    }

    /**
     * Each bubble class gets its view type the first time it is seen (the custom ones at once).
     */
    private int viewTypeOf(Class<? extends MsgViewHolderBase> holder) {
        Integer viewType = viewTypes.get(holder);
        if (viewType == null) {
            // Numbers run 0, 1, 2 and so on. With custom holders A and B, A is 0 and B is 1, and
            // the first built-in holder met while binding becomes 2. A class seen again keeps its
            // number.
            viewType = viewTypes.size();
            viewTypes.put(holder, viewType);
            // Every type uses the same row layout; only the holder class, and so the content
            // inside the row, differs.
            addItemType(viewType, R.layout.im_message_item, holder);
        }
        return viewType;
    }

    /**
     * Position of the message with the same uuid, or -1.
     */
    public int indexOf(IMMessage message) {
        // A linear scan comparing with isTheSame, so a different object for the same message is
        // still found.
        List<IMMessage> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isTheSame(message)) {
                return i;
            }
        }
        return -1;
    }
}
