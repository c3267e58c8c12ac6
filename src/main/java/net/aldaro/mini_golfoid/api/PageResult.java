package net.aldaro.mini_golfoid.api;

import java.util.List;

public final class PageResult {

    public List entries;
    public int pageIndex;
    public int pageCount;

    PageResult(List entries, int pageIndex, int pageCount) {
        this.entries = entries;
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
    }
    
}
