// Stand-in for SmartRefreshLayout's RefreshHeader (the library is not served from Maven Central): the view
// shown above the content while it is pulled down and refreshing.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
