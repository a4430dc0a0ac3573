package com.zaldalor.pinan.bean.mine;

/**
 * 粉丝/关注 (GET forum/follow/fans, forum/follow).
 */
public class Fans {
}
