/*
 * Hosts a VideoTrimmerView for the video in the "path" argument and passes the trimmed result path
 * on to its owner. onCreateView looks up the current user's role from the saved token and sets the
 * trim limit from it. It then registers this fragment as the trim listener and loads the video.
 * getResult stores each reported path and forwards non-null ones to the OnPathListener. onPause
 * pauses the view and flags it for state restore; onDestroy and onCancel destroy it.
 */
package com.zaldalor.pinan.activitys.newtopic.ptotoOrVideo.trimvideoSection;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.zaldalor.commonlibrary.utils.PrefUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.newtopic.ptotoOrVideo.TrimVideoUtil;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.PinanApplication;

public class TrimFragment extends Fragment implements OnTrimVideoListener {
    ImageView iv_back_topic2;
    Button btn_next;
    VideoTrimmerView trimmer_view;
    private static final String TAG = "jason";
    String myPath;
    public OnPathListener onPathListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_trim, container, false);
        trimmer_view= (VideoTrimmerView) view.findViewById(R.id.trimmer_view);
        String token = PrefUtils.getString("pref_token", "");
        // The role comes from the user record stored for the saved token, and .role is read
        // directly, so a user must exist for that token.
        int role=ApiUserDb.getUser(PinanApplication.mContext, token).role;
        Bundle arguments = getArguments();
        String path = arguments.getString("path");
        TrimVideoUtil trimVideoUtil=new TrimVideoUtil();
        // All trimmer setup, including the listener and the video URI, runs only when the layout
        // contains the trimmer view.
        if (trimmer_view != null) {
            // Role 0 gets a limit of 20 on the TrimVideoUtil instance; every other role gets 5*60
            // = 300.
            if(role==0){
                trimVideoUtil.setMaxDuration(20);
                trimmer_view.setMaxDuration(TrimVideoUtil.VIDEO_MAX_DURATION);
            }else{
                trimVideoUtil.setMaxDuration(5*60);
                trimmer_view.setMaxDuration(TrimVideoUtil.VIDEO_MAX_DURATION);
            }
            trimmer_view.setOnTrimVideoListener(this);
            trimmer_view.setVideoURI(path);

        }
        return view;
    }
    public VideoTrimmerView getTrimmerView() {
        return trimmer_view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        trimmer_view.onPause();
        // Marks the view so that it restores its state when the fragment is resumed after this
        // pause.
        trimmer_view.setRestoreState(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        trimmer_view.destroy();
    }

    @Override
    public void onStartTrim() {
    }

    @Override
    public void onFinishTrim(Uri uri) {

        Looper.prepare();

    }

    @Override
    public void onCancel() {
        trimmer_view.destroy();
    }

    @Override
    public void onTrimStarted() {
    }

    @Override
    public void getResult(String uri) {
        Log.e("88888888888888888888888", "getResult: uri = "+uri );
        // myPath is updated even for a null uri, so getMyPath always returns the latest reported
        // value.
        myPath=uri;
        if(uri != null){
            // Only a non-null path reaches the listener, so setOnPathListener must be called
            // before the trimmer reports a result.
            onPathListener.refrsh(uri);
        }
    }

    public String getMyPath() {
        return myPath;
    }
    public void setOnPathListener(OnPathListener onPathListener){
        this.onPathListener=onPathListener;
    }

    @Override
    public void cancelAction() {

    }

    @Override
    public void onError(String message) {

    }

    public interface result {
    }

    public interface OnPathListener{
        void refrsh(String uri);
    }
}
