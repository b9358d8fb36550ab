// Stand-in for the Baidu map SDK's PoiIndoorResult (not served from Maven Central): the result
// type of an indoor search, which the code never starts.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
