/*
 * Wraps a list of CompeteItem; the list stays null until setListData is called.
 */
package com.kakao.topsales.vo;

import java.util.List;

public class CompeteCollection {

	   private  List<CompeteItem>  ListData;
	public List<CompeteItem> getListData() {
		return ListData;
	}
	public void setListData(List<CompeteItem> listData) {
		ListData = listData;
	}
	   
	
}
