package com.kakao.secretary.model;

import java.util.List;

/**
 * 
 * @ClassName: IMHouseBean
 * @Description: 房源信息类型
 */
public class IMHouseBean {

	public String houseName;
	/**
	 * Code 20 means second-hand here but a network new house in SearchHouseCategroy, so the two
	 * code sets are not interchangeable.
	 */
	public int subType;// 房源属性（10表示小钢新房，20二手房，30租房）
	public int houseId;//房源ID

	/**
	 * 销售中，出租中，成交未下架
	 */
	public String propertyType;
	/**
	 * 物业类型(单|组合|合租)
	 */
	public String houseType;

	/**
	 * 区域
	 */
	public String houseDistrict;
	/**
	 * 房间厅室
	 */
	public String houseUnit;
	/**
	 * 面积
	 */
	public String houseArea;
	/**
	 * 楼层
	 */
	public String houseFloor;
	/**
	 * 装修（毛坯，精装修）
	 */
	public String decoration;
	/**
	 * 单价不带单位
	 */
	public String housePrice;
	/**
	 * 帶单位
	 */
	public String rentPrice;

	/**
	 * 房源图片
	 */
	public String housePicture;
	/**
	 * 总价带单位
	 */
	public String houseTotalPrice;
	/**
	 * 房源标签
	 */
	public List<String> houseTags;

	public String houseInfoUrl;

	public String city;
}
