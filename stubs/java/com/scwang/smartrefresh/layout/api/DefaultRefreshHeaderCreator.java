// Stand-in for SmartRefreshLayout's DefaultRefreshHeaderCreator (the library is not served from Maven
// Central): makes the header of every layout that was given none.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
