/*
 * Describes a run of consecutive item indexes by first index and count, e.g. first 4 and count 3
 * covers 4 to 6; a count of zero contains nothing.
 */
package com.zaldalor.pinan.view.wheelview;

/**
 * item范围
 */

public class ItemRange {
    private int first;
    private int count;

    public ItemRange () {
        this(0, 0);
    }

    public ItemRange(int first, int count) {
        this.first = first;
        this.count = count;
    }

    public int getFirst() {
        return first;
    }

    public int getLast() {
        return getFirst() + getCount() - 1;
    }

    public int getCount() {
        return count;
    }

    public boolean contains(int index) {
        return index >= getFirst() && index <= getLast();
    }
}
