/*
 * Three distinct int codes for the locating, success and failure states.
 */
package com.zaldalor.pinan.model;

public class LocateState {
    public static final int LOCATING = 0b0001101111;
    public static final int SUCCESS = 0b1101111000;
    public static final int FAILED = 0b1010011010;
}
