/*
 * Parameter object for a sale listing, with shared defaults from the Factory. Its fields are
 * public boxed types, so unset ones stay null and toMap leaves them out.
 */
package com.kakao.secretary.repository.param;

public class SellDemandParams extends GenericParameters {
    public Long prefId;
    public Long propertyId;
    public Integer decorationType;
    public String toward;           //朝向
    public Integer bedRoom;         //卧室
    public Integer livingRoom;      //客厅
    public Integer bathRoom;        //卫生间
    public Double area;             //面积
    public Double salePrice;        //售价
    public Integer userId;          //用户id
    public Integer secretaryId;     //秘书id

    public SellDemandParams() {
        setup(new GenericParameters.Factory().create());
    }
}
