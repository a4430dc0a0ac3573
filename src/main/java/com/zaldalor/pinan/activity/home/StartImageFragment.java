/*
 * Guide page fragment that inflates one item layout and fills its title and body text from the
 * "drawableInt" argument, setting the title in bold.
 */
package com.zaldalor.pinan.activity.home;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.fragment.BaseFragment;

public class StartImageFragment extends BaseFragment {
	private final String TAG = "NotifyFragment";

	private View root;
	private TextView mTitle;
	private TextView mContent;

	/**
	 * Returns a fragment without arguments. The caller must set a bundle holding "drawableInt"
	 * before the view is created, because initView reads getArguments().
	 */
	public static StartImageFragment getInstance() {
		StartImageFragment sf = new StartImageFragment();
		return sf;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated without a parent, so it is not attached here; the fragment manager
		// adds the returned view to the container.
		root = inflater.inflate(R.layout.start_image_item, null);
		initView();
		return root;
	}

	private void initView() {
		mTitle = (TextView) root.findViewById(R.id.tv_content_title);
		mContent = (TextView) root.findViewById(R.id.tv_content);
		int drawableInt = getArguments().getInt("drawableInt");
		// Values 1, 2 and 3 select the first, second and third guide strings. Any other value
		// leaves the texts from the layout.
		switch (drawableInt) {
			case 1:
				mTitle.setText(getResources().getString(R.string.guide_one_content_title));
				mContent.setText(R.string.guide_one_content);
				break;
			case 2:
				mTitle.setText(getResources().getString(R.string.guide_two_content_title));
				mContent.setText(R.string.guide_two_content);
				break;
			case 3:
				mTitle.setText(getResources().getString(R.string.guide_three_content_title));
				mContent.setText(R.string.guide_three_content);
				break;
		}
		mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
