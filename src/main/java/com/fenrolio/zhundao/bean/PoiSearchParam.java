/*
 * Write-only parameters: there are setters but no getters, so the values leave the object only
 * through reflection. An unset int goes out as 0, and an unset string goes out as null.
 */
package com.fenrolio.zhundao.bean;

public class PoiSearchParam {
    private String keyWord;
    private int level;
    private String mapBound;
    private int queryType;
    private int start;
    private int count;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMapBound(String mapBound) {
        this.mapBound = mapBound;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
