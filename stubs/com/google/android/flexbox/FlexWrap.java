// Stand-in for Google's Flexbox for Android (com.google.android:flexbox 1.0, on Google's repository only;
// the served 3.x needs androidx): the wrap modes of FlexboxLayout.
package com.google.android.flexbox;

public @interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
}
