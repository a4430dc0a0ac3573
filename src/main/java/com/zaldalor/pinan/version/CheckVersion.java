/*
 * Sends the app channel and installed version code to the version-update request. When the reply
 * reports success and a higher version code, it shows a dialog. A forced update always shows the
 * force-update dialog. An optional update shows a notice dialog at most once per notice flag,
 * unless the user has already chosen to skip that version.
 */
package com.zaldalor.pinan.version;

import android.content.Context;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.net.ProgressManager;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiVersionUpdate;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;

public class CheckVersion {
	public void checkVersion(final Context context) {
		String channel = "YOUR_APP_KEY";
		HttpRequestController.versionUpdate(context,channel, Utils.getVersionCode(context), "release",
				new HttpResponseListener<ApiVersionUpdate.ApiVersionUpdateResponse>() {
					@Override
					public void onResult(ApiVersionUpdate.ApiVersionUpdateResponse response) {
						if (response.getRetCode() == 0
								&& response.versionUpdate != null) {
							// Only a strictly higher server version code leads to any dialog.
							if (Utils.getVersionCode(context) < response.versionUpdate.versionCode) {
								ProgressManager pm = ProgressManager.getInstance();
								if (response.versionUpdate.forceUpdate == 1) {// 强制升级
									// Update type 1 marks a forced update in ProgressManager; the
									// optional path sets 0.
									pm.setUpdateType(1);
									ForceUpdateDialog managerFragment = ForceUpdateDialog.getInstance(context, response.versionUpdate);
									managerFragment.dismiss();
									managerFragment.show();
									managerFragment.initData();
								} else {// 不是强制升级
									// The flag is cleared right away, so later checks skip the
									// notice until something sets it again.
									if(pm.isNoticeUpdate()) {
										pm.setNoticeUpdate(false);
										pm.setUpdateType(0);
										// "hulue" stores a version code whose notice is
										// suppressed. The default of -1 matches no real version,
										// so the notice shows.
										if(PreferenceUtils.getInt(context, "hulue",-1) != response.versionUpdate.versionCode){											
											UpdateNoticeDialog updateNoticeDialog = UpdateNoticeDialog.getInstance(context,response.versionUpdate);
											updateNoticeDialog.dismiss();
											updateNoticeDialog.show();
											updateNoticeDialog.initData();
										}else if(PreferenceUtils.getInt(context, "hulue",-1) == Utils.getVersionCode(context)){
											PreferenceUtils.putInt(context, "hulue",-1 );
										}
									}
								}
							}
						}
					}
				});
	}
}
