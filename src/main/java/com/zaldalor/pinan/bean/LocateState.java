package com.zaldalor.pinan.bean;

/**
 * 车机定位状态
 */
public class LocateState {

    //定位中
    public static final int LOCATING = 111;
    //成功
    public static final int SUCCESS = 888;
    //失败
    public static final int FAILED = 666;

}
