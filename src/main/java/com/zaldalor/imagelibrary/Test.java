/*
 * Declares an empty public class with no fields or methods.
 */
package com.zaldalor.imagelibrary;

public class Test {
}
