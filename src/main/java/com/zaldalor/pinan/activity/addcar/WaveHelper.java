/*
 * Drives a WaveView's wave shift, water level, rotation and amplitude together as one AnimatorSet
 * sized from a percentage and a total time. setMaxProgress must run first: it stores the values,
 * pushes the progress to the view and builds the set. start and cancel only act once that set
 * exists. Any message sent to the handler cancels the running set.
 */
package com.zaldalor.pinan.activity.addcar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.zaldalor.pinan.view.WaveView;

import java.util.ArrayList;
import java.util.List;

public class WaveHelper {

    private WaveView mWaveView;
    private AnimatorSet mAnimatorSet;
    private Context context;
	private boolean isPause = false;// 是否暂停
	private float waveLevel;
	private int progress;
	private int maxTime;
	ObjectAnimator amplitudeAnim;

	/**
	 * Reacts to any message the same way, regardless of its what or arguments, by cancelling the
	 * set, which stops the animators where they are.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mAnimatorSet != null) {
				mAnimatorSet.cancel();
			}
		}
	};

	/**
	 * The view's progress callback only sets isPause; the wave is shown at once, even before any
	 * animation exists.
	 */
	public WaveHelper(Context context, WaveView waveView) {
		this.context = context;
		mWaveView = waveView;
		mWaveView
				.setProgressListener(new com.zaldalor.pinan.view.WaveView.ProgressListener() {
					@Override
					public void progress() {
						isPause = true;
					}
				});
		mWaveView.setShowWave(true);
	}

	/**
	 * Does nothing to the animation until setMaxProgress has built mAnimatorSet; it only shows the
	 * wave.
	 */
	public void start() {
		mWaveView.setShowWave(true);
		if (mAnimatorSet != null) {
			mAnimatorSet.start();
		}
	}

	private void initAnimation() {
		List<Animator> animators = new ArrayList<Animator>();

		// horizontal animation.
		// one wave shift per second, repeated for the whole duration.
		ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(mWaveView,
				"waveShiftRatio", 0f, 1f);
		// The repeat count is whole seconds in maxTime: 5000 ms gives 5 repeats, so 6 one-second
		// shifts. Anything under 1000 ms gives 0 repeats, so a single shift.
		waveShiftAnim.setRepeatCount(maxTime / 1000);
		waveShiftAnim.setDuration(1000);
		waveShiftAnim.setInterpolator(new LinearInterpolator());
		animators.add(waveShiftAnim);

		ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(mWaveView,
				"waterLevelRatio", 0f, waveLevel);
		waterLevelAnim.setDuration(maxTime);
		waterLevelAnim.setInterpolator(new DecelerateInterpolator());
		animators.add(waterLevelAnim);

		// rotation animation.
		// rotates forward, then back once.
		ObjectAnimator roundRotate = ObjectAnimator.ofFloat(mWaveView,
				"roundRotateRatio", 0f, waveLevel);
		// With one reverse repeat, the rotation goes forward and then back, so it runs for twice
		// maxTime, 10 s when maxTime is 5000.
		roundRotate.setRepeatCount(1);
		roundRotate.setRepeatMode(ValueAnimator.REVERSE);
		roundRotate.setDuration((maxTime));
		roundRotate.setInterpolator(new DecelerateInterpolator());
		animators.add(roundRotate);

		// amplitude animation.
		// wave grows big then grows small
		amplitudeAnim = ObjectAnimator.ofFloat(mWaveView,
				"amplitudeRatio", 0.0001f, 0.05f);
		amplitudeAnim.setRepeatCount(1);
		amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
		// Half of maxTime each way, so grow and shrink together fill maxTime.
		amplitudeAnim.setDuration((maxTime / 2));
		amplitudeAnim.setInterpolator(new LinearInterpolator());
		animators.add(amplitudeAnim);

		mAnimatorSet = new AnimatorSet();
		mAnimatorSet.playTogether(animators);
	}

	public void cancel() {
		if (mAnimatorSet != null) {
			// end(), unlike the handler's cancel(), jumps each animator to its final value, so the
			// view is left at the end state.
			mAnimatorSet.end();
		}
	}

	public void setMaxProgress(int progress, int maxTime) {
		this.progress = progress;
		this.maxTime = maxTime;
		// Progress is a percentage; 75 becomes 0.75, which is the end value for both the water
		// level and the rotation.
		waveLevel = progress / 100.0f;
		mWaveView.setProgress(progress);
		// Each call builds a new set and replaces the field, so start() afterwards plays
		// animations sized by the latest values.
		initAnimation();
	}
}
