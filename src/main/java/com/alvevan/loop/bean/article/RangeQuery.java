/*
 * Holds a fixed pair of long bounds, stored without checking their order.
 */
package com.alvevan.loop.bean.article;

public class RangeQuery {

    // Minimum value.
    private long min;
    // Maximum value.
    private long max;

    public RangeQuery(long min, long max) {
        this.min = min;
        this.max = max;
    }


}
