/*
 * Serializable pair of lists, channels as ChanceInfo and consultants as ScreenConsultant, each
 * stored and returned by reference.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;
import java.util.List;

public class Screening implements Serializable{

	private List<ChanceInfo> channelList;
	
	public List<ChanceInfo> getChannelList() {
		return channelList;
	}

	public void setChannelList(List<ChanceInfo> channelList) {
		this.channelList = channelList;
	}

	public List<ScreenConsultant> getConsultantList() {
		return consultantList;
	}

	public void setConsultantList(List<ScreenConsultant> consultantList) {
		this.consultantList = consultantList;
	}

	private List<ScreenConsultant> consultantList;

	/**
	 * Fixed version id; serializing also writes the elements of both lists, so their types must be
	 * serializable.
	 */
	private static final long serialVersionUID = 1088790985602905178L;}
