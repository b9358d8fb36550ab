// Stand-in for PullToRefresh's ILoadingLayout (com.handmark.pulltorefresh, not served from Maven Central):
// the texts of the views shown while a PullToRefresh view is pulled.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /**
     * A second line under the pull text, e.g. the time of the last refresh.
     */
    void setLastUpdatedLabel(CharSequence label);
}
