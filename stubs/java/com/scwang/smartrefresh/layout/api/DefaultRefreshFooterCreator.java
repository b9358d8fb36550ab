// Stand-in for SmartRefreshLayout's DefaultRefreshFooterCreator (the library is not served from Maven
// Central): makes the footer of every layout that was given none.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {

    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
