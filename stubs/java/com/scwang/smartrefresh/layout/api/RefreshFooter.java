// Stand-in for SmartRefreshLayout's RefreshFooter (the library is not served from Maven Central): the view
// shown below the content while it is pulled up and loading more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
