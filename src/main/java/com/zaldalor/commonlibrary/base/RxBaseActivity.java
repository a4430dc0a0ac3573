package com.zaldalor.commonlibrary.base;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Root of the activity bases: RxLifecycle2's RxAppCompatActivity supplies bindToLifecycle(), which
 * ends a stream at the matching lifecycle event.
 */
public abstract class RxBaseActivity extends RxAppCompatActivity {
}
