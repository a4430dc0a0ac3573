/*
 * Shows the posts of one topic either as a grid or as a list, swapping between two fragments.
 * onCreate binds the views and starts getBbsByTopic. That method shows a loading dialog and reads
 * the saved view type. When the response arrives, it shows the matching fragment and replaces the
 * static bbses list with any posts returned. The switch icon flips the saved type between 0 (grid)
 * and 1 (list). Results from a detail screen either patch one post or remove it, and onResume
 * pull-refreshes both fragments once when the manager's auto-refresh flag is set.
 */
package com.zaldalor.pinan.activity.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.activity.bbs.fragment.PeccancyGridFragment;
import com.zaldalor.pinan.activity.bbs.fragment.PeccancyListFragment;
import com.zaldalor.pinan.activity.violation.ViolationCameraActivity;
import com.zaldalor.pinan.manager.ViolationManager;
import com.zaldalor.pinan.model.Bbs;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.forum.ApiGetBbsByTopic;
import com.zaldalor.pinan.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class TakePeccancyActivity extends BaseActivity {

	private final String TAG = "TakePeccancyActivity";
	private TakePeccancyActivity context = this;

	@BindView(R.id.iv_take_photo_violation)
    public View mTakePhoto;
	@BindView(R.id.iv_back)
	public View mBack;
	@BindView(R.id.iv_violation_style_ico)
    public ImageView mSwitch;
	@BindView(R.id.v_peccancy_root)
    public View mPeccancyRoot;
	private FragmentTransaction ft;
	/**
	 * Tags used to find the two fragments again in the fragment manager; each fragment is added
	 * once and afterwards only shown or hidden.
	 */
	private static final String PECCANCY_GRID_STR = "peccancy_grid";
	private static final String PECCANCY_LIST_STR = "peccancy_list";
	private final int PECCANCY_GRID = 0;
	private final int PECCANCY_LIST = 1;

	private FragmentManager mFragmentManager;
	/**
	 * Mirrors the saved view type under violation_view_type_choose: 0 for grid, 1 for list.
	 */
	public int mCurrentList = 0;
	/**
	 * Static, so it belongs to the class rather than to one screen; getBbsByTopic replaces it on a
	 * non-empty response, and onActivityResult edits or removes entries in place.
	 */
	public static List<Bbs> bbses = new ArrayList<Bbs>();
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		super.setContentView(com.zaldalor.pinan.R.layout.activity_take_peccancy);

		ButterKnife.bind(this);
		initData();
	}

	public void initData() {
		mFragmentManager = getSupportFragmentManager();
		getBbsByTopic();
	}

	@OnClick(R.id.iv_violation_style_ico)
	public void switchList(){
		// The current type is re-read from preferences before flipping: saved 0 switches to the
		// list and stores 1, and saved 1 switches to the grid and stores 0.
		mCurrentList = PreferenceUtils.getInt(this, "violation_view_type_choose", 0);
		if (mCurrentList == PECCANCY_GRID) {
			mCurrentList = PECCANCY_LIST;
			switchTab(mCurrentList);
		} else {
			mCurrentList = PECCANCY_GRID;
			switchTab(mCurrentList);
		}
		PreferenceUtils.putInt(this, "violation_view_type_choose", mCurrentList);
	}

	@OnClick(R.id.iv_take_photo_violation)
	public void takePhoto(){
		Intent intent = new Intent(this,ViolationCameraActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.iv_back)
	public void back(){
		finish();
	}
	private void switchTab(int position) {
		// Runs an add still pending from an earlier call, so the tag lookups below find it.
		mFragmentManager.executePendingTransactions();
		switch (position) {
			case PECCANCY_GRID:
				mSwitch.setImageDrawable(getResources().getDrawable(R.drawable.ic_violation_right_nine_ico));
				swtichListToGrid();
				break;
			case PECCANCY_LIST:
				mSwitch.setImageDrawable(getResources().getDrawable(R.drawable.ic_violation_right_one_ico));
				swtichGridToList();
				break;
			default:
				break;
		}
	}

	private void swtichGridToList() {
		ft = mFragmentManager.beginTransaction();
		PeccancyGridFragment tf = (PeccancyGridFragment) mFragmentManager
				.findFragmentByTag(PECCANCY_GRID_STR);
		if (tf != null) {
			// onPause is called by hand on the fragment being hidden, since hiding alone does not
			// move it through its lifecycle.
			tf.onPause();
			ft.hide(tf);
		}

		PeccancyListFragment hmf = (PeccancyListFragment) mFragmentManager
				.findFragmentByTag(PECCANCY_LIST_STR);
		if (hmf != null) {
			ft.show(hmf);
			hmf.flush();
		} else {
			PeccancyListFragment csf = new PeccancyListFragment();
			ft.add(R.id.v_peccancy_root, csf, PECCANCY_LIST_STR);
		}
		ft.commitAllowingStateLoss();
	}

	private void swtichListToGrid() {
		ft = mFragmentManager.beginTransaction();
		PeccancyListFragment tf = (PeccancyListFragment) mFragmentManager
				.findFragmentByTag(PECCANCY_LIST_STR);
		if (tf != null) {
			tf.onPause();
			ft.hide(tf);
		}
		PeccancyGridFragment hmf = (PeccancyGridFragment) mFragmentManager
				.findFragmentByTag(PECCANCY_GRID_STR);
		if (hmf != null) {
			ft.show(hmf);
			hmf.flush();
		} else {
			PeccancyGridFragment csf = new PeccancyGridFragment();
			ft.add(R.id.v_peccancy_root, csf, PECCANCY_GRID_STR);
		}
		ft.commitAllowingStateLoss();
	}
	public void getBbsByTopic() {
		showCustomDialog("");
		mCurrentList = PreferenceUtils.getInt(this, "violation_view_type_choose", 0);
		HttpRequestController.getBbsByTopic(context, 21, 0, 1, new HttpResponseListener<ApiGetBbsByTopic.ApiGetDesignTopicBBSResponse>() {
			@Override
			public void onResult(ApiGetBbsByTopic.ApiGetDesignTopicBBSResponse response) {
				dismissCustomDialog();
				// A screen already destroyed has no fragments left to show.
				if (isDestroyed()) {
					return;
				}
				// The saved view is shown whatever the outcome, so a failed or empty response
				// still leaves a fragment on screen. A non-empty result then calls switchTab
				// again, so the visible fragment is flushed with the new bbses.
				switchTab(mCurrentList);
				if (response.getRetCode() == 0) {

					Log.e("cgq","peccancyTypes.size()="+(response.bbses == null ? 0 : response.bbses.size()));
					if (response.bbses != null && response.bbses.size() > 0) {
						bbses = response.bbses;
						switchTab(mCurrentList);
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1000 from request 1 carries updated counts and status for the post at
		// position. These are copied into the shared list before the fragments are flushed; an
		// out-of-range position skips the copy but still flushes.
		if(requestCode == 1 && resultCode == 1000 && data != null){
			int postion = data.getIntExtra("position",0);
			int replyNumber = data.getIntExtra("replyNumber", 0);
			int praiseNumber = data.getIntExtra("praiseNumber", 0);
			int status = data.getIntExtra("status", 0);
			int isPraised = data.getIntExtra("isPraised", 0);
			if(bbses != null && bbses.size() > 0 && postion < bbses.size()){
				Bbs bbs = bbses.get(postion);
				bbs.praiseNumber = praiseNumber;
				bbs.replyNumber = replyNumber;
				bbs.illegalStatus = status;
				bbs.isPraised = isPraised;
			}
			refreshFragments();
		}
		// Result code 2000 from request 1 asks for the post at position to be removed, through
		// whichever view type is currently saved.
		if(requestCode == 1 && resultCode == 2000 && data != null){
			int postion = data.getIntExtra("position",0);
			if(bbses != null && bbses.size() > 0 && postion < bbses.size()){
				deleteItemFragments(postion);
			}
		}
	}

	private void refreshFragments(){
		PeccancyListFragment tf = (PeccancyListFragment) mFragmentManager
				.findFragmentByTag(PECCANCY_LIST_STR);
		if (tf != null) {
			tf.flush();
			PeccancyGridFragment hmf = (PeccancyGridFragment) mFragmentManager
					.findFragmentByTag(PECCANCY_GRID_STR);
			if (hmf != null) {
				hmf.flush();
			}
		}else{
			PeccancyGridFragment hmf = (PeccancyGridFragment) mFragmentManager
					.findFragmentByTag(PECCANCY_GRID_STR);
			if (hmf != null) {
				hmf.flush();
			}
		}
	}


	private void deleteItemFragments(int position){
		mCurrentList = PreferenceUtils.getInt(this, "violation_view_type_choose", 0);
		PeccancyGridFragment hmf = (PeccancyGridFragment) mFragmentManager
				.findFragmentByTag(PECCANCY_GRID_STR);
		PeccancyListFragment tf = (PeccancyListFragment) mFragmentManager
				.findFragmentByTag(PECCANCY_LIST_STR);
		// The saved view type picks which fragment reloads its data after the removal; in the grid
		// case nothing is removed unless the grid fragment exists.
		if (mCurrentList == PECCANCY_GRID) {
			if(hmf != null && bbses != null && bbses.size() > 0 && position < bbses.size()){
				bbses.remove(position);
				hmf.initData();
				hmf.flush();
			}
		} else {
			if(bbses != null && bbses.size() > 0 && position < bbses.size()){
				bbses.remove(position);
				tf.initData();
				tf.flush();
			}
		}
	}

	private void pullfreshFragments(){
		PeccancyListFragment tf = (PeccancyListFragment) mFragmentManager
				.findFragmentByTag(PECCANCY_LIST_STR);
		if (tf != null) {
			// Each existing fragment runs its own pull-refresh and scrolls back to the first item.
			tf.onRefresh(tf.ptrl);
			tf.listView.setSelection(0);
		}
		PeccancyGridFragment hmf = (PeccancyGridFragment) mFragmentManager
				.findFragmentByTag(PECCANCY_GRID_STR);
		if (hmf != null) {
			hmf.onRefresh(hmf.ptrl);
			hmf.gridView.setSelection(0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		boolean isAutoRefresh = ViolationManager.getInstance().isAutoRefresh();
		if(isAutoRefresh){
			pullfreshFragments();
			// The flag is cleared right away, so the refresh runs once per request rather than on
			// every resume.
			ViolationManager.getInstance().setAutoRefresh(false);
		}
	}
}
