package com.zaldalor.pinan.provider;

/**
 * 数据库更新方法，按类名反射加载
 */
public class b {

}
