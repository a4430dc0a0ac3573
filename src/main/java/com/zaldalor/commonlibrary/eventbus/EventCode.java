/*
 * Integer codes identifying app events, documented per constant; the values run from 101 to 108,
 * skipping 103.
 */
package com.zaldalor.commonlibrary.eventbus;

public class EventCode {
	/**  开始网络请求  */
	public static final int A = 101;
	/**  网络请求完成  */
	public static final int B = 102;
	/**  登录成功  */
	public static final int C = 104;
	/**  微信支付成功  */
	public static final int D = 105;
	/** VIP信息修改后修改对应的信息  */
	public static final int E = 106;
	/**  币的数量改变 */
	public static final int F = 107;
	/** 打赏成功的reward_uname  */
	public static final int G = 108;
}
