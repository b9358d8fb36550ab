/*
 * Request parameters for sending one house. The constructor first applies a newly built
 * GenericParameters set; callers then fill the four fields.
 */
package com.kakao.secretary.model;

import com.kakao.secretary.repository.param.GenericParameters;

/**
 * 发送房源信息参数
 */
public class SendHouseParam extends GenericParameters{
    public SendHouseParam() {
        //设置通用参数
        setup(new GenericParameters.Factory().create());
    }

    public long prefId;

    public int houseType;

    public int customerUserId;

    public int houseId;
}
