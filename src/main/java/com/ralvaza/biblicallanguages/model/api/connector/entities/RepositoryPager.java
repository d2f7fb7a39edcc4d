/*
 * Tracks a window of items over a paged result. page is the item offset and size the item count,
 * both taken from a RepositoryLimit, and total is the result count. next and previous move the
 * offset by size while staying between zero and total. The other checks report whether more items
 * follow, whether the window is at the start, and whether the result is empty.
 */
package com.ralvaza.biblicallanguages.model.api.connector.entities;

import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;

public class RepositoryPager {

    private Integer total;
    private Integer page;
    private Integer size;

    public static RepositoryPager build(RepositoryLimit limit, Integer total) {
        RepositoryPager pager = new RepositoryPager();
        pager.total = total;
        // page holds the limit's offset in items, not a page index, which is why next and previous
        // step it by size.
        pager.page = limit.getOffset();
        pager.size = limit.getCount();
        return pager;
    }

    public RepositoryPager() {

    }

    public Integer getTotal() {
        return total;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getSize() {
        return size;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    /**
     * Example: page 20, size 10 and total 35 give true, since 30 < 35.
     */
    public boolean isMore() {
        // page, size and total must all be set, because the sum and the comparison unbox them.
        return (getPage() + getSize()) < getTotal() ? true : false;
    }

    public boolean isFirstPage() {
        return (getPage() == 0) ? true : false;
    }

    public void next() {
        // Advances only while the new offset stays under total. With page 30, size 10 and total
        // 35, page stays at 30, since 40 is not below 35.
        if (size != null && (page + size) < total) {
            page = page + size;
        }
    }

    public void previous() {
        // Never goes below zero. From page 5 with size 10, page stays at 5 because -5 fails the
        // check.
        if (size != null && (page - size) >= 0) {
            page = page - size;
        }
    }

    public boolean isEmpty() {
        // A missing total counts as empty.
        if (total != null) {
            return total.equals(0) ? true : false;
        }
        return true;
    }

}
