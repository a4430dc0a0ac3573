/*
 * Declares an empty class with no fields or methods.
 */
package com.zaldalor.car.services.adapter;

public class Test {
}
