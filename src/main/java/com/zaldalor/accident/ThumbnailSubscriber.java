package com.zaldalor.accident;

import android.graphics.Bitmap;

import com.zaldalor.accident.bean.AlarmFileBean;
import com.zaldalor.basemodule.service.VideoThumbnails;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Emits one map {source -> thumbnail} per alarm video whose first frame could be read, then
 * completes (the same as AccidentSubmitEvidenceActivity.loadThumbnails).
 */
public class ThumbnailSubscriber implements ObservableOnSubscribe<Map<Integer, Bitmap>> {
    private final List<AlarmFileBean> files;

    public ThumbnailSubscriber(List<AlarmFileBean> files) {
        this.files = files;
    }

    @Override
    public void subscribe(ObservableEmitter<Map<Integer, Bitmap>> emitter) {
        for (AlarmFileBean file : files) {
            Bitmap bitmap = VideoThumbnails.createThumbnail(file.url, 190, 100);
            if (bitmap != null) {
                Map<Integer, Bitmap> map = new HashMap<>();
                map.put(file.source, bitmap);
                emitter.onNext(map);
            }
        }
        emitter.onComplete();
    }
}
