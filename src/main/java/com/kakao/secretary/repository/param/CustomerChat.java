/*
 * Query bean for one broker–customer chat window. After the base setup, the caller sets both ids,
 * the time window, a record limit and the order flag.
 */
package com.kakao.secretary.repository.param;

/**
 * 拉取经纪人与客户聊天记录的条件：时间窗（毫秒）、条数，reverse 2 表示从新到旧。
 */
public class CustomerChat extends GenericParameters {
    private int brokerId;
    /**
     * A long, while brokerId is an int.
     */
    private long customerId;
    /**
     * Milliseconds since the epoch; for the last day use endtime = now and begintime = now -
     * 86,400,000.
     */
    private long begintime;
    private long endtime;
    /**
     * Caps how many records come back; 0 if never set.
     */
    private int limit;
    /**
     * Only the value 2 has a stated meaning; unset it is 0.
     */
    private int reverse;

    public CustomerChat() {
        setup(new GenericParameters.Factory().create());
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public long getBegintime() {
        return begintime;
    }

    public void setBegintime(long begintime) {
        this.begintime = begintime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getReverse() {
        return reverse;
    }

    public void setReverse(int reverse) {
        this.reverse = reverse;
    }
}
