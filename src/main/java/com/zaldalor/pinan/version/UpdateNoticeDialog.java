/*
 * Optional-update dialog that shows the offered version's notes, with update, cancel and ignore
 * buttons wired by the view binding class. update installs an APK already in the local download
 * folder if its version code and signatures match. Otherwise it queues a Wi-Fi-only
 * DownloadManager request into a public folder, then closes. ignore stores the offered version
 * code in preferences, and cancel only closes. A static instance is reused per context and cleared
 * when its window detaches.
 */
package com.zaldalor.pinan.version;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.utils.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateNoticeDialog extends Dialog {
    private VersionUpdate versionUpdate;
    private Context context;
    private DownloadManager downloadManager;

    private static UpdateNoticeDialog instance;

    protected UpdateNoticeDialog(Context context) {
        super(context);
        this.context = context;
        // Fetched once per dialog; every download that update() starts is queued here.
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * One dialog per context: a later check on the same screen reuses it with the new version.
     */
    public static UpdateNoticeDialog getInstance(Context context, VersionUpdate versionUpdate) {
        if (instance == null || instance.context != context) {
            instance = new UpdateNoticeDialog(context);
        }
        instance.versionUpdate = versionUpdate;
        return instance;
    }

    /** Shows the offered version's notes; call after show(), once the views are bound. */
    public void initData() {
        umeng_update_content.setText(versionUpdate.updateLog);
    }

    @BindView(R.id.umeng_update_content)
    public TextView umeng_update_content;

    @BindView(R.id.update_id_cancel)
    public Button update_id_cancel;
    @BindView(R.id.update_id_ignore)
    public Button update_id_ignore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);
        ButterKnife.bind(this);
        // Back presses and outside taps cannot close it; one of the three buttons must be pressed.
        setCancelable(false);
    }

    /**
     * The annotation carries no id; the binding class attaches this method to the update_id_ok
     * button.
     */
    @OnClick
    public void update() {
        String remoteFileName = "";
        // Same naming as localApk in the forced dialog: the last URL segment, or an empty name
        // when appUrl is empty.
        if (!TextUtils.isEmpty(versionUpdate.appUrl)) {
            String[] split = versionUpdate.appUrl.split("/");
            remoteFileName = split[split.length - 1];
        }
        String localPath = Utils.getExternalStorageDirectory() + "download/" + remoteFileName;
        File localFile = new File(localPath);
        // An earlier finished download of the offered version, signed like this app, is installed
        // directly instead of being fetched again.
        if (localFile.exists() && isVersionMatch(context, localFile, versionUpdate.versionCode)) {
            installApk(context, localFile);
        } else {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(versionUpdate.appUrl));
            // Downloads only over Wi-Fi and never while roaming; on other networks the request
            // waits in the queue.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            // The system shows a notification while the download runs.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setTitle("即时判");
            request.setDescription("即时判正在下载");
            request.setAllowedOverRoaming(false);
            // The local check reads Utils.getExternalStorageDirectory() + "download/". A finished download
            // is found on a later tap only if that path resolves to this public folder.
            request.setDestinationInExternalPublicDir("北斗即时判/download/", remoteFileName);
            downloadManager.enqueue(request);
        }
        // Closes in both branches; the installer or the download carries on without the dialog.
        dismiss();
    }

    @Override
    @OnClick
    public void cancel() {
        // Overrides Dialog.cancel, so this only dismisses and any cancel listener is not told.
        dismiss();
    }

    @OnClick
    public void ignore() {
        if (versionUpdate != null){
            // Stores the offered version code under this preference key; nothing is written when
            // no version was given.
            PreferenceUtils2.putInt("hulue",versionUpdate.versionCode);
        }
        dismiss();
    }

    private void installApk(Context context, File file) {
        Logger.t("OpenFile").d(file.getName());
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
    private boolean isVersionMatch(Context context, File apkFile, int versionCode) {
        String filePath = apkFile.getPath();
        PackageManager pm = getContext().getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
        // A match needs a readable archive, exactly the offered versionCode and the same signature
        // set as the installed app.
        if (info != null && info.versionCode == versionCode && hasInstalledSignatures(pm, info)) {
            return true;
        }
        return false;
    }

    private boolean hasInstalledSignatures(PackageManager pm, PackageInfo archiveInfo) {
        String packageName = getContext().getPackageName();
        if (!packageName.equals(archiveInfo.packageName) || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Order-free comparison: each signature must be present in both the installed app and
            // the archive.
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(installed.signatures)).equals(new HashSet<>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This class sets instance only in getInstance. Clearing it here makes the next
        // getInstance call build a fresh dialog, and the identity test keeps a newer dialog in
        // place.
        if (instance == this) {
            instance = null;
        }
    }

}
