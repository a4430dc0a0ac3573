/*
 * Declares a class with no members beyond those inherited from Object.
 */
package com.zaldalor.pinan.bean.home;

public class Function {
}
