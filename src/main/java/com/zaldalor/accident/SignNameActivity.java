/*
 * Lets the user draw a signature, then saves it as a PNG in a folder under the shared Pictures
 * directory and returns the file path to the caller. The caller's "witchType" extra, read in
 * initData, prefixes the file name. Confirming an empty pad shows a prompt and keeps the screen
 * open. Clear wipes the pad, and cancel finishes without setting a result.
 */
package com.zaldalor.accident;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.accident.wiget.SignNameView;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * 签名
 *
 */
@Route(path = "/accid/SignNameActivity")
public class SignNameActivity extends BaseMvpActivity {

    @BindView(R.id.sign_name_view)
    public SignNameView signNameView;
    @BindView(R.id.sign_name_title)
    public TextView title;

    /**
     * The sign type from the launching Intent; it is 0 when the extra is absent.
     */
    private int signType;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.sign_name_write_pad;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        signType = getIntent().getIntExtra("witchType", 0);
    }

    /**
     * For sign type 1, the file is named 1_ followed by the current time in milliseconds. The path
     * returns with result code 1002 in the launching Intent under "signName", and the path is null
     * if saving failed.
     */
    @OnClick(R.id.tablet_ok)
    public void tablet_ok() {
        if (signNameView.isBlank()) {
            showToast("请签名");
            return;
        }
        Bitmap bitmap = signNameView.getCachebBitmap();
        String signName = signType + "_" + new Date().getTime();
        String signPath = saveSignBitmap(signName, bitmap);
        setResult(1002, getIntent().putExtra("signName", signPath));
        finish();
    }

    @OnClick(R.id.tablet_clear)
    public void tablet_clear() {
        signNameView.clear();
    }

    @OnClick(R.id.tablet_cancel)
    public void tablet_cancel() {
        finish();
    }

    /**
     * 保存签名图片
     *
     * @param filename 文件名（不含扩展名）
     * @param bitmap   签名图片
     * @return 保存路径，失败时为null
     */
    @Nullable
    public static String saveSignBitmap(String filename, Bitmap bitmap) {
        // The path is the sign subfolder of getSignDirectory plus the name and ".png", for example
        // .../sign/1_<millis>.png.
        String filenames = getSignDirectory() + "sign/" + filename + ".png";
        File file = new File(getSignDirectory() + "sign/" + filename + ".png");
        try {
            File dir = new File(getSignDirectory() + "sign/");
            if (!file.exists()) {
                dir.mkdirs();
            }
            File filenameFile = new File(filenames);
            filenameFile.createNewFile();
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // The quality value 100 has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // Returns the path string built above, not the File.
            return filenames;
        } catch (IOException e) {
            // Any IOException is logged and the method returns null, so callers must handle a null
            // path.
            e.printStackTrace();
            return null;
        }
    }

    @NonNull
    public static String getSignDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/北斗即时判/";
    }
}
