/*
 * Pages a list: counts the pages and returns the slice for a zero-based page index.
 */
package com.netease.vshow.android.utils;

import java.util.List;

public class PageUtils {

	public static int pageCount(List list,int count){		
		int pageNum=0;
		if(list != null && list.size()>0){
			// Rounds up, so 25 items at count 10 give 2 pages plus a third for the remaining 5;
			// count must not be 0.
			pageNum = list.size()/count;
			if(list.size()%count > 0){
				pageNum++;
			}
		}
		
		return pageNum;
		
	}
	public static List pageSublist(List list,int start,int count){
		
		// Cuts the last page at list.size(): with 25 items, count 10 and start 2, it returns items
		// 20 to 24.
		if((start+1)*count<=list.size()){
			return list.subList(start*count, (start+1)*count);
		}else{
			return list.subList(start*count, list.size());
		}
		
	}
	
}
