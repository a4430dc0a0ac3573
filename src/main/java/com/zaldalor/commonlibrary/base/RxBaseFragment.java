package com.zaldalor.commonlibrary.base;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Root of the fragment bases: RxLifecycle2's support RxFragment supplies bindToLifecycle().
 */
public abstract class RxBaseFragment extends RxFragment {
}
