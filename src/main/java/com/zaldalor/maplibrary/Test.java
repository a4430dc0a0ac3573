/*
 * Declares a standalone main entry point whose body is empty.
 */
package com.zaldalor.maplibrary;

public class Test {

    public static void main(String[] args){
    }
}
