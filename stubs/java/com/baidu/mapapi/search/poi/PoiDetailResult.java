// Stand-in for the Baidu map SDK's PoiDetailResult (not served from Maven Central): the result
// type of a detail search, which the code never starts.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
