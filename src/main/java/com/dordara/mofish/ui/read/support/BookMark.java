package com.dordara.mofish.ui.read.support;

import java.io.Serializable;

/**
 * 页面书签实体
 * 
 */
public class BookMark implements Serializable {


	/**
	 * 当前章
	 */
	public int chapter;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 内容
	 */
	public String desc = "";

	/**
	 * 起始位置
	 */
	public int startPos;

	/**
	 * 结束位置
	 */
	public int endPos;

	/**
	 * 书签时间
	 */
	public String time = "";

}
