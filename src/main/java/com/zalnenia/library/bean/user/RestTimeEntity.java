package com.zalnenia.library.bean.user;

/**
 *	用户剩余使用时间	
 */

public class RestTimeEntity {

	//观看时长(剩余时长)
	public long restTime;

}
