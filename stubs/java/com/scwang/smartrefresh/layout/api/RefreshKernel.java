// Stand-in for SmartRefreshLayout's RefreshKernel (the library is not served from Maven Central): what a
// header or footer is given to reach the layout it sits in.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {

    RefreshLayout getRefreshLayout();
}
