/*
 * Non-cancellable dialog that makes the user install a newer APK. Callers get it from getInstance,
 * show it and then call initData. startDownload registers the progress listener and calls
 * checkAndInstall, which installs an APK already on external storage if its version code and
 * signatures match. Otherwise it downloads the APK and checks again, showing the retry button on
 * failure. localApk derives the same local file from the URL on every check, and the static
 * instance tracks the dialog attached to a window.
 */
package com.zaldalor.pinan.version;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.net.ProgressManager;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.utils.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class ForceUpdateDialog extends Dialog {

    private VersionUpdate versionUpdate;
    private ProgressManager.OnDownloadProgressListener progressListener;
    private Context context;

    /**
     * Shared by getInstance and the window attach and detach callbacks, so at most one dialog is
     * referenced at a time.
     */
    private static ForceUpdateDialog instance;

    protected ForceUpdateDialog(Context context) {
        super(context);
        this.context = context;
        // A forced update cannot be put off: only installing the new version leaves it.
        setCancelable(false);
    }

    /**
     * One dialog per context: a later check on the same screen reuses it with the new version.
     */
    public static ForceUpdateDialog getInstance(Context context, VersionUpdate versionUpdate) {
        // A different context gets a new dialog, because the old one belongs to the old screen's
        // window.
        if (instance == null || instance.context != context) {
            instance = new ForceUpdateDialog(context);
        }
        // The version is replaced even on a reused dialog, so the next download and check use the
        // latest offer.
        instance.versionUpdate = versionUpdate;
        return instance;
    }

    /** Starts getting the new version; call after show(), once the views are bound. */
    public void initData() {
        // retry is only bound in onCreate, so this line needs show() to have run first; before
        // that the field is null.
        retry.setVisibility(View.GONE);
        startDownload();
    }


    @BindView(R.id.retry)
    Button retry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.force_update_dialog);
        ButterKnife.bind(this);
    }


    private void handleMissingApk() {
        HttpRequestController.download(context, versionUpdate.appUrl, new HttpResponseListener<BaseResponse>() {
            @Override
            public void onResult(BaseResponse response) {
                // Only a downloaded APK of the offered version, signed like this app, is installed;
                // otherwise the user can try again.
                File apkFile = localApk();
                // Applies the same version and signature test as checkAndInstall to the freshly
                // downloaded file. A nonzero return code, a missing file or a mismatch leaves the
                // dialog open with retry shown.
                if (response.getRetCode() == 0 && apkFile.exists() && isVersionMatch(context, apkFile, versionUpdate.versionCode)) {
                    installApk(context, apkFile);
                } else {
                    retry.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.retry)
    public void retry() {
        retry.setVisibility(View.GONE);
        startDownload();
    }

    private void startDownload() {
        // Registers the listener with the shared ProgressManager before the download can begin.
        ProgressManager.getInstance().setOnDownloadProgressListener(progressListener);
        checkAndInstall();
    }

    private boolean isVersionMatch(Context context, File apkFile, int versionCode) {
        String filePath = apkFile.getPath();
        PackageManager pm = getContext().getPackageManager();
        // getPackageArchiveInfo returns null for a file that is not a readable APK, and that
        // counts as no match.
        PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
        if (info != null && info.versionCode == versionCode && hasInstalledSignatures(pm, info)) {
            return true;
        }
        return false;
    }

    private boolean hasInstalledSignatures(PackageManager pm, PackageInfo archiveInfo) {
        String packageName = getContext().getPackageName();
        // The archive must declare this app's package and carry at least one signature; otherwise
        // the check fails without looking up the installed package.
        if (!packageName.equals(archiveInfo.packageName) || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Signatures are compared as sets, so their order in the arrays does not matter, but
            // each must appear on both sides.
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(installed.signatures)).equals(new HashSet<>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void checkAndInstall() {
        File localFile = localApk();
        // A leftover APK of another version fails here and is downloaded again, e.g. versionCode
        // 12 when 13 is offered.
        if (localFile.exists() && isVersionMatch(context, localFile, versionUpdate.versionCode)) {
            installApk(context, localFile);
        } else {
            handleMissingApk();
        }
    }

    private File localApk() {
        // The local name is the text after the last slash of appUrl: ".../files/app-13.apk" gives
        // "app-13.apk". An empty URL leaves the name empty, so the path is the download folder
        // itself.
        String remoteFileName = "";
        if (!TextUtils.isEmpty(versionUpdate.appUrl)) {
            String[] split = versionUpdate.appUrl.split("/");
            remoteFileName = split[split.length - 1];
        }
        String localPath = Utils.getExternalStorageDirectory() + "download/" + remoteFileName;
        return new File(localPath);
    }

    private void installApk(Context context, File file) {
        Logger.t("OpenFile").d(file.getName());
        Intent intent = new Intent();
        // The dialog's context need not be an activity, and starting an activity from a
        // non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // The APK MIME type routes the view request to the system package installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Records whichever dialog is on screen, so a dialog built with new rather than
        // getInstance also becomes the shared one.
        instance = this;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the shared reference only if it still points here, so an older dialog detaching
        // does not drop a newer one made for another context.
        if (instance == this) {
            instance = null;
        }
    }


}
