/*
 * Gathers file listings from three remote camera folders into one list ordered by modification
 * time. It marks files from the third folder as locked and tags each file with a day string and a
 * section number for grouped display. The section counter and the date-to-section map are instance
 * state that MirrorRemoteFileResponse resets on each call, so numbering from one call never
 * carries into the next.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;
import android.util.Log;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.livelibrary.mirror.engine.FileInfo;
import com.zaldalor.pinan.activitys.mirror.websocket.util.RemoteCameraConnectManager;
import com.zaldalor.pinan.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiMirrorRemoteFile {
    private Context mContext;

    /**
     * 路径地址：前两个为普通文件路径，第三个为加锁文件路径
     */
    private String[] path;

    /**
     * 按照修改时间升序排列的比较器
     */
    Comparator<FileInfo> mComparator = new Comparator<FileInfo>() {
        @Override
        public int compare(FileInfo lhs, FileInfo rhs) {
            // Compares with relational operators rather than subtracting the long times, so large
            // gaps cannot overflow an int result; older files sort first.
            return lhs.modifytime > rhs.modifytime ? 1
                    : (lhs.modifytime < rhs.modifytime ? -1 : 0);
        }
    };

    /**
     * 按照UI的要求，用来存储当前分组idx
     */
    private Map<String, Integer> sectionMap = new HashMap<>();

    /**
     * 当前分组idx
     */
    int section;

    /**
     * 请求参数：path路径 0、1：普通 2：加锁
     *
     * @param context
     * @param path
     */
    public ApiMirrorRemoteFile(Context context, String... path) {
        this.mContext = context;
        this.path = path;
    }

    /**
     * 获取远程文件列表，并按日期分组
     *
     * @return
     */
    public ApiMirrorRemoteFileResponse MirrorRemoteFileResponse() {

        //清空并初始化
        section = 1;
        sectionMap.clear();

        List<FileInfo> list = new ArrayList<>();
        ApiMirrorRemoteFileResponse response = new ApiMirrorRemoteFileResponse();

        // path must hold at least three entries, because indexes 0, 1 and 2 are read without a
        // length check.
        List<FileInfo> photoFiles = RemoteCameraConnectManager.instance().getRemoteFileList(path[0]);
        Log.d("RemoteFile", "ApiMirrorRemoteFile 图片:" + photoFiles.toString());
        List<FileInfo> videoFiles = RemoteCameraConnectManager.instance().getRemoteFileList(path[1]);
        Log.d("RemoteFile", "ApiMirrorRemoteFile 视频:" + videoFiles.toString());
        List<FileInfo> lockedFiles = RemoteCameraConnectManager.instance().getRemoteFileList(path[2]);
        Log.d("RemoteFile", "ApiMirrorRemoteFile 加锁:" + lockedFiles.toString());

        //将前两个路径的文件放到同一个列表
        list.addAll(photoFiles);
        list.addAll(videoFiles);

        //对加锁文件设置保护状态
        int i = 0;
        // The flag is set on the FileInfo objects the manager returned, before merging, so the
        // lock state travels with each file through the sort.
        for (; i < lockedFiles.size(); i++) {
            lockedFiles.get(i).isLock = true;
        }
        list.addAll(lockedFiles);

        //排序
        Collections.sort(list, mComparator);

        // Collections.sort is stable, so files with equal times keep the photo, video, locked
        // order. Because days ascend, sections ascend too: sorted files from days A, A, B get
        // sections 1, 1, 2.
        for (i = 0; i < list.size(); i++) {
            FileInfo f = list.get(i);

            String date = DateFormatUtils.format(new Date(f.modifytime), "yyyy-MM-dd");

            f.date = date;

            if (!sectionMap.containsKey(date)) {
                f.section = section;
                sectionMap.put(date, section);
                section++;
            } else {
                f.section = sectionMap.get(date);
            }
        }

        response.mFiles = list;
        return response;
    }


    public static class ApiMirrorRemoteFileResponse extends BaseResponse {
        //List<FileInfo> 数据列表
        public List<FileInfo> mFiles;
    }
}
