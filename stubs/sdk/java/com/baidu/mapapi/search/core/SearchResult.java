package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu search SDK: the base of the search results, with their error state.
 */
public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
