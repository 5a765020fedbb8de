// Stand-in for Baidu Map SDK's SearchResult: base of the geocoder and POI answers.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {NO_ERROR, RESULT_NOT_FOUND}

    public ERRORNO error = ERRORNO.NO_ERROR;
}
