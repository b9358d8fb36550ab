/*
 * Loads the recent contacts from TIRecentHelper into items, the list handed to the adapter. Each
 * refresh sorts items newest first, shows or hides the empty view and reports the total unread
 * count to the subclass's callback. Observers are registered in onViewCreated and unregistered in
 * onDestroyView, and a null adapter then makes late callbacks do nothing.
 */
package com.obratro.uikit.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obratro.im.TICallBack;
import com.obratro.im.TIRecentHelper;
import com.obratro.im.TIUserInfoHelper;
import com.obratro.im.model.TIRecentContact;
import com.obratro.im.observable.TIObservable;
import com.obratro.uikit.R;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 最近会话列表，最新的在上。子类给出列表的 adapter（initAdapter，此时 recyclerView 已找到）与回调（initCallBack）。
 * 列表随新消息、未读数与用户资料的变化更新。
 */
public abstract class RecentContactsFragment extends Fragment {

    /**
     * Protected and found in onCreateView, so a subclass's initAdapter can pass it to its adapter.
     */
    protected RecyclerView recyclerView;

    private View emptyView;
    private BaseMultiItemQuickAdapter adapter;
    private RecentContactsCallback callback;
    /**
     * The only list the fragment changes; every change is followed by refresh or a notify call on
     * the adapter.
     */
    private final List<TIRecentContact> items = new ArrayList<>();

    /**
     * The adapter of the list; it shows the fragment's list of TIRecentContact.
     */
    protected abstract BaseMultiItemQuickAdapter initAdapter();

    protected abstract RecentContactsCallback initCallBack();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_recent_contacts_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.im_recent_list);
        emptyView = view.findViewById(R.id.im_recent_empty);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Called after onCreateView, so recyclerView is already set when the subclass builds its
        // adapter.
        adapter = initAdapter();
        callback = initCallBack();
        adapter.setNewData(items);
        adapter.setOnItemClickListener(new BaseMultiItemQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseMultiItemQuickAdapter a, View v, int position) {
                // The bounds check drops clicks on positions that items no longer holds.
                if (callback != null && position < items.size()) {
                    callback.onItemClick(items.get(position));
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseMultiItemQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseMultiItemQuickAdapter a, View v, int position) {
                // Returns false when there is no callback or the position is out of range, so the
                // long click is not consumed.
                return callback != null && position < items.size() && callback.onItemLongClick(items.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
        // These pair with the unregister calls in onDestroyView; between them, changes to contacts
        // and user info reach this fragment.
        TIRecentHelper.registerObserver(recentObserver);
        TIUserInfoHelper.registerObserver(userInfoObserver);
        loadRecentContacts();
    }

    private void loadRecentContacts() {
        TIRecentHelper.getRecentContact(true, new TICallBack<List<TIRecentContact>>() {
            @Override
            public void onSuccess(List<TIRecentContact> data) {
                // A null adapter means the view was destroyed before the result came, so nothing
                // is touched.
                if (adapter == null) {
                    return;
                }
                // A successful load replaces the whole list.
                items.clear();
                items.addAll(data);
                refresh();
                if (callback != null) {
                    callback.onRecentContactsLoaded();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (adapter == null) {
                    return;
                }
                // On failure the current items stay, but the empty view, the unread count and
                // onRecentContactsLoaded are still delivered.
                refresh();
                if (callback != null) {
                    callback.onRecentContactsLoaded();
                }
            }
        });
    }

    private void refresh() {
        Collections.sort(items, new Comparator<TIRecentContact>() {
            @Override
            public int compare(TIRecentContact a, TIRecentContact b) {
                // Descending by time: times 200 and 100 put 200 first. Long.compare avoids the
                // overflow a subtraction could give.
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        int unread = 0;
        for (TIRecentContact recent : items) {
            // Sum over all rows: unread counts 3, 0 and 5 report 8.
            unread += recent.getUnreadCount();
        }
        if (callback != null) {
            callback.onUnreadCountChange(unread);
        }
    }

    @Override
    public void onDestroyView() {
        TIRecentHelper.unregisterObserver(recentObserver);
        TIUserInfoHelper.unregisterObserver(userInfoObserver);
        // Marks the view as gone for the load callback and the observers, which check for null.
        adapter = null;
        super.onDestroyView();
    }

    private final TIObservable<List<TIRecentContact>> recentObserver = new TIObservable<List<TIRecentContact>>() {
        @Override
        public void onEvent(List<TIRecentContact> recents) {
            if (adapter == null) {
                return;
            }
            // Each incoming contact replaces the first row with the same contact id and chat type,
            // or is added as a new row; refresh then sorts it into place.
            for (TIRecentContact recent : recents) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getContactId().equals(recent.getContactId())
                            && items.get(i).getChatType() == recent.getChatType()) {
                        items.remove(i);
                        break;
                    }
                }
                items.add(recent);
            }
            refresh();
        }
    };

    private final TIObservable<List<String>> userInfoObserver = new TIObservable<List<String>>() {
        @Override
        public void onEvent(List<String> accounts) {
            if (adapter != null) {
                // Rows read the name and avatar when they are bound, so rebinding every row shows
                // the new user info; the account list itself is not used.
                adapter.notifyDataSetChanged();
            }
        }
    };
}
