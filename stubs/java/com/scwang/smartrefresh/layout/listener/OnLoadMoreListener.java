// Stand-in for SmartRefreshLayout's OnLoadMoreListener (the library is not served from Maven Central):
// called when the user pulls the end of the content up past the footer and lets go.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
