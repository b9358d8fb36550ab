// Stand-in for PullToRefresh's PullToRefreshListView (com.handmark.pulltorefresh, not served from Maven
// Central): a PullToRefresh view around a ListView. Like the library, the list's first row is the library's
// own (empty) header, so the rows of the app's adapter start at position 1.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list takes the XML attributes (divider, selector...) but not the id, which stays with this view.
     */
    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        listView.addHeaderView(new android.widget.FrameLayout(context), null, false);
        return listView;
    }
}
