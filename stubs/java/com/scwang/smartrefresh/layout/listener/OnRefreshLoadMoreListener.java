// Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener (the library is not served from Maven
// Central): both listeners in one.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
