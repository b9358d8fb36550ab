/*
 * Serializable destination id and name, listed in SojourDemandBean.sojournDestinationList.
 */
package com.kakao.secretary.model;

import java.io.Serializable;

public class SojournDestinationVO implements Serializable{
	public int destinationId;
	public String destinationName;
}
