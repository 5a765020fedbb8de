// Stand-in for Baidu Map SDK's PoiDetailSearchResult: the app only names it as a listener parameter type.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
