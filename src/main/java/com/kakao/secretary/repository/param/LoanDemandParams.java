/*
 * Mutable parameter bean for a loan demand. After the base setup, the caller sets the ids, the
 * type code, the loan type and the amount through setters.
 */
package com.kakao.secretary.repository.param;

/**
 * 贷款需求（type 6）的新增 / 修改参数：贷款类型与金额（万元）。
 */
public class LoanDemandParams extends GenericParameters {
    private int userId;
    private int secretaryId;
    private long demandId;
    /**
     * Must be set by the caller to the code named in the class doc; otherwise it stays 0.
     */
    private int type;
    /**
     * Integer code with no meaning given here; 0 if unset.
     */
    private int loanType;
    /**
     * In units of ten thousand yuan, as a double: 50.5 means 505,000 yuan.
     */
    private double loanAmount;

    public LoanDemandParams() {
        setup(new GenericParameters.Factory().create());
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSecretaryId() {
        return secretaryId;
    }

    public void setSecretaryId(int secretaryId) {
        this.secretaryId = secretaryId;
    }

    public long getDemandId() {
        return demandId;
    }

    public void setDemandId(long demandId) {
        this.demandId = demandId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLoanType() {
        return loanType;
    }

    public void setLoanType(int loanType) {
        this.loanType = loanType;
    }

    public double getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(double loanAmount) {
        this.loanAmount = loanAmount;
    }
}
