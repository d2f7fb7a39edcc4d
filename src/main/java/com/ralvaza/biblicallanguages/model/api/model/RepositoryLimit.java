/*
 * Holds a page size (count) and a page offset for queries, starting at 0 and 0. It renders them as
 * URL parameters p[page] and p[size], either as "key=value" strings or as flat pairs, or as an
 * "offset,count" string.
 */
package com.ralvaza.biblicallanguages.model.api.model;

/**
 * Repository filtered count and offset limits for making repository queries on the local database or remote api
 */
public class RepositoryLimit {

    private Integer count;
    private Integer offset;

    private RepositoryLimit() {
        set(0, 0);
    }

    public static RepositoryLimit build() {
        return new RepositoryLimit();
    }

    public static RepositoryLimit build(Integer count) {
        return new RepositoryLimit().set(count);
    }

    public static RepositoryLimit build(Integer count, Integer offset) {
        return new RepositoryLimit().set(count, offset);
    }

    /**
     * Overwrites both values and returns this for chaining.
     */
    public RepositoryLimit set(Integer count, Integer offset) {
        this.count = count;
        this.offset = offset;
        return this;
    }

    public RepositoryLimit set(Integer count) {
        return set(count, 0);
    }

    public Integer getCount() {
        return count;
    }

    public Integer getOffset() {
        return offset;
    }

    public boolean isEmpty() {
        // A count of 0 means no limit was set; the offset is ignored here.
        return count.equals(0);
    }

    /**
     * build(20, 2) gives ["p[page]=2", "p[size]=20"]; the offset is sent as the page.
     */
    public String[] toArrayUrl() {
        return new String[] {
                "p[page]="+getOffset(), "p[size]="+getCount()
        };
    }

    public String[] toArrayUrlPairs() {
        return new String[] {
                "p[page]", getOffset()+"", "p[size]", getCount()+""
        };
    }

    @Override
    public String toString() {
        // build(20, 40) gives "40,20", offset first.
        return getOffset()+","+getCount();
    }

}
