/*
 * Parameter object carrying one customer user id together with the shared device and city fields,
 * which the constructor fills from GenericParameters.Factory.
 */
package com.kakao.secretary.repository.param;

public class CustomerUserId extends GenericParameters {
    private int customerUserId;

    public CustomerUserId(int customerId) {
        setup(new GenericParameters.Factory().create());
        this.customerUserId = customerId;
    }

    public int getCustomerUserId() {
        return customerUserId;
    }

    public void setCustomerUserId(int customerUserId) {
        this.customerUserId = customerUserId;
    }
}
