/*
 * Hosts the camera preview surface for the two photo screens. Once the surface exists, it asks
 * CameraInterface to start previewing into this view's holder at the screen ratio, passing the
 * hosting activity as the callback. When the surface goes away, it releases the camera. The host
 * is found by checking the view's context against each of the two activity types, and any other
 * host gets neither a preview nor a release.
 */
package com.zaldalor.pinan.activitys.award;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.orhanobut.logger.Logger;
import com.zaldalor.commonlibrary.utils.DensityUtils;
import com.zaldalor.pinan.mine.InsuranceTakePhotoActivity;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    SurfaceHolder holder;
    Context context;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        holder = this.getHolder();//获得SurfaceHolder对象
        // The transparent format and buffer type are set before the callback is added, so the
        // holder is already configured when surfaceCreated first arrives.
        holder.setFormat(PixelFormat.TRANSPARENT);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(this);//添加Callback监听
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.t("ykz").d("surfaceCreated...");
        if(context instanceof DirverLicenseTakePhotoShearAcitivity){
            CameraInterface.getInstance((CameraInterface.CameraCallback) (DirverLicenseTakePhotoShearAcitivity)context).startPreview(this.holder, DensityUtils.getScreenRatio(context));
        }else if(context instanceof InsuranceTakePhotoActivity){
            CameraInterface.getInstance((CameraInterface.CameraCallback) (InsuranceTakePhotoActivity)context).startPreview(this.holder, DensityUtils.getScreenRatio(context));
        }
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.t("ykz").d("surfaceChanged...");

    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.t("ykz").d("surfaceDestroyed...");
        if(context instanceof DirverLicenseTakePhotoShearAcitivity){
            CameraInterface.getInstance((CameraInterface.CameraCallback) (DirverLicenseTakePhotoShearAcitivity)context).release();
        }else if(context instanceof InsuranceTakePhotoActivity){
            CameraInterface.getInstance((CameraInterface.CameraCallback) (InsuranceTakePhotoActivity)context).release();
        }
    }

    /**
     * Hands the activity the same holder this view uses, so onOpened can start the preview on it.
     */
    public SurfaceHolder getSurfaceHolder(){
        return holder;
    }
}
