/*
 * Holds one user's profile and account flags as plain mutable fields, each with a getter and a
 * setter. No method validates, converts or links one value to another. Dates, state and login type
 * are kept as raw strings, so any parsing or format check happens wherever these values are read.
 */
package com.kakao.topsales.vo;

public class UserInfo {
	/**
	 * Field names start with a capital letter while the accessors follow bean style, so anything
	 * that maps by field name depends on this exact spelling, and renaming a field changes that
	 * name.
	 */
	private String LoginType;
	private String UpdatedTime;
	private String State;
	private String CrmUserID;
	private String BrokerID;
	/**
	 * Primitive fields start at 0 or false, so a value that was never set reads the same as a real
	 * 0 or false. Age and ID cannot show absence the way the String fields can by staying null.
	 */
	private int Age;
	private int ID;
	private String UserToken;
	private String Email;
	private String Name;
	private String Phone;
	private String IDNumber;
	private boolean Sex;
	private String NickName;
	private String Birthday;
	private String EnglishName;
	private String Image;
	private String LoginName;
	/**
	 * Bean introspection turns the accessor pair isIsBindPhone/setIsBindPhone into a property
	 * named isBindPhone, not IsBindPhone. The same holds for the other two Is flags below.
	 */
	private boolean IsBindPhone;
	private boolean IsBindEmail;
	private boolean IsSystem;

	public String getLoginType() {
		return LoginType;
	}

	public void setLoginType(String LoginType) {
		this.LoginType = LoginType;
	}

	public String getUpdatedTime() {
		return UpdatedTime;
	}

	public void setUpdatedTime(String UpdatedTime) {
		this.UpdatedTime = UpdatedTime;
	}

	public String getState() {
		return State;
	}

	public void setState(String State) {
		this.State = State;
	}

	public String getCrmUserID() {
		return CrmUserID;
	}

	public void setCrmUserID(String CrmUserID) {
		this.CrmUserID = CrmUserID;
	}

	public String getBrokerID() {
		return BrokerID;
	}

	public void setBrokerID(String BrokerID) {
		this.BrokerID = BrokerID;
	}

	public int getAge() {
		return Age;
	}

	public void setAge(int Age) {
		this.Age = Age;
	}

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public String getUserToken() {
		return UserToken;
	}

	public void setUserToken(String UserToken) {
		this.UserToken = UserToken;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String Email) {
		this.Email = Email;
	}

	public String getName() {
		return Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String Phone) {
		this.Phone = Phone;
	}

	public String getIDNumber() {
		return IDNumber;
	}

	public void setIDNumber(String IDNumber) {
		this.IDNumber = IDNumber;
	}

	public boolean isSex() {
		return Sex;
	}

	public void setSex(boolean Sex) {
		this.Sex = Sex;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String NickName) {
		this.NickName = NickName;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String Birthday) {
		this.Birthday = Birthday;
	}

	public String getEnglishName() {
		return EnglishName;
	}

	public void setEnglishName(String EnglishName) {
		this.EnglishName = EnglishName;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String Image) {
		this.Image = Image;
	}

	public String getLoginName() {
		return LoginName;
	}

	public void setLoginName(String LoginName) {
		this.LoginName = LoginName;
	}

	public boolean isIsBindPhone() {
		return IsBindPhone;
	}

	public void setIsBindPhone(boolean IsBindPhone) {
		this.IsBindPhone = IsBindPhone;
	}

	public boolean isIsBindEmail() {
		return IsBindEmail;
	}

	public void setIsBindEmail(boolean IsBindEmail) {
		this.IsBindEmail = IsBindEmail;
	}

	public boolean isIsSystem() {
		return IsSystem;
	}

	public void setIsSystem(boolean IsSystem) {
		this.IsSystem = IsSystem;
	}
}
