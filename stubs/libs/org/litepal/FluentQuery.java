// Stand-in for LitePal (org.litepal, not served by any registry): only what this app calls.
package org.litepal;

import java.util.List;

/** A query being built: order clause as given, limit as a checked int. */
public class FluentQuery {
    private String order;
    private int limit = -1;

    public FluentQuery order(String column) {
        order = column;
        return this;
    }

    /**
     * A negative limit throws here, unlike LitePal's FluentQuery, which only stores it.
     */
    public FluentQuery limit(int value) {
        if (value < 0) throw new IllegalArgumentException("limit < 0: " + value);
        limit = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.find(modelClass, order, limit);
    }
}
