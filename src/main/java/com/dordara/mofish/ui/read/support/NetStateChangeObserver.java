package com.dordara.mofish.ui.read.support;

/**
 * 网络连接 状态改变监听者。
 * 观察者。
 * 
 */
public interface NetStateChangeObserver {
	
	/**
	 * 网路连接成功
	 * @param networkType 网络类型
	 */
    void onNetConnected(NetworkType networkType);

	/**
	 *  网络断开
	 */
	void onNetDisconnected();
}
