/*
 * Links a trade id, Kid, to a room number, with both stored as strings behind plain accessors.
 */
package com.kakao.topsales.vo.tradeInfo;

public class CustomerTrade {
	private String Kid;
	private String RoomNo;
	public CustomerTrade() {
		super();
	}
	public String getKid() {
		return Kid;
	}
	public void setKid(String kid) {
		Kid = kid;
	}
	public String getRoomNo() {
		return RoomNo;
	}
	public void setRoomNo(String roomNo) {
		RoomNo = roomNo;
	}
	
}
