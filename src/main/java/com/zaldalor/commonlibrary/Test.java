/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.zaldalor.commonlibrary;

public class Test {
}
