/*
 * Pairs a cycle label with a boxed Float rate, which may be null; both fields are public and
 * mutable.
 */
package com.alvevan.loop.bean.post;

import java.io.Serializable;

public class PaymentCycle implements Serializable {
    public String cycle;
    public Float rate;

    public PaymentCycle(String cycle, Float rate) {
        this.cycle = cycle;
        this.rate = rate;
    }
}
