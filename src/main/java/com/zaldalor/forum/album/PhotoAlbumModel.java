/*
 * Scans external storage for image files and emits them as lists of AlbumBean through RxJava
 * Observables. Each public load method builds its list inside Observable.create on the io
 * scheduler and delivers one onNext followed by onComplete on the Android main thread. All three
 * rely on collectImages, which walks a directory tree recursively and returns images newest first.
 * loadAllAlbums then turns each non-empty image list into one album entry via createFolder, whose
 * cover is the list's first, newest image.
 */
package com.zaldalor.forum.album;

import android.os.Environment;
import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.forum.bean.AlbumBean;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PhotoAlbumModel extends BaseModel {

    /**
     * 扫描未经分类的系统相册
     *
     * @return 单个相册的内容
     */
    @NonNull
    public Observable<ArrayList<AlbumBean>> loadDcimPhotos() {

        return Observable.<ArrayList<AlbumBean>>create(emitter -> {
            File dcimPhotoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            ArrayList<AlbumBean> albumImages = collectImages(dcimPhotoDir);
            emitter.onNext(albumImages);
            emitter.onComplete();
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 扫描所有相册
     *
     * @return 所有相册
     */
    public Observable<ArrayList<AlbumBean>> loadAllAlbums() {
        // The DCIM album, when present, comes first; Pictures subfolders follow in whatever order
        // listFiles returns, which is unsorted. Image files lying directly in Pictures, outside
        // any subfolder, are not collected.
        return Observable.<ArrayList<AlbumBean>>create(emitter -> {
            ArrayList<AlbumBean> albums = new ArrayList<>();
            //首先获取相册的根目录，并获取根目录下的所有照片
            File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            ArrayList<AlbumBean> albumImages = collectImages(dcimDir);
            if (albumImages.size() > 0) {
                AlbumBean dcimAlbum = createFolder(albumImages, dcimDir);
                albums.add(dcimAlbum);
            }
            //遍历根目录下子相册
            File picturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File[] albumDirs = picturePath.listFiles();
            if (albumDirs != null && albumDirs.length > 0) {
                for (File albumDir : albumDirs) {
                    // Folders with an empty listing are skipped before recursing; folders holding
                    // only non-images still recurse but are dropped by the size check below.
                    if (albumDir.isDirectory() && albumDir.listFiles().length > 0) {
                        //查找该子相册中所有子照片
                        ArrayList<AlbumBean> images = collectImages(albumDir);
                        if (images.size() > 0) {
                            AlbumBean folder = createFolder(images, albumDir);
                            albums.add(folder);
                        }
                    }
                }
            }
            emitter.onNext(albums);
            emitter.onComplete();
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 扫描指定相册
     *
     * @return 该相册中的所有文件
     */
    public Observable<ArrayList<AlbumBean>> loadPhotosFrom(@NonNull final String folder) {
        return Observable.<ArrayList<AlbumBean>>create(emitter -> {
            // A path that is not a readable directory produces an empty list rather than an error.
            ArrayList<AlbumBean> albumImages = collectImages(new File(folder));
            emitter.onNext(albumImages);
            emitter.onComplete();
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 遍历指定文件夹中的所有图片
     *
     * @return 目标图片
     */
    private ArrayList<AlbumBean> collectImages(File file) {
        ArrayList<AlbumBean> albumImages = new ArrayList<>();
        // listFiles returns null for a non-directory or unreadable path, so the null check turns
        // those cases into an empty result.
        File[] childFiles = file.listFiles();
        if (childFiles != null && childFiles.length > 0) {
            for (File childFile : childFiles) {
                if (childFile.isDirectory()) {
                    // Subdirectories are flattened into the same list, so nested folders count
                    // toward their ancestor's album.
                    albumImages.addAll(collectImages(childFile));
                } else {
                    String fileName = childFile.getPath();
                    // Matching is on the case-sensitive suffix of the path, so a name ending in
                    // ".JPG" or ".gif" is not collected.
                    if (fileName.endsWith(".png") || fileName.endsWith(".jpeg") || fileName.endsWith(".jpg")) {
                        AlbumBean image = new AlbumBean();
                        image.path = childFile.getAbsolutePath();
                        image.coverPath = fileName;
                        image.dateModified = childFile.lastModified();
                        albumImages.add(image);
                    }
                }
            }
        }

        // 按照修改时间降序排列
        Collections.sort(albumImages, new ModifiedTimeComparator());
        // Each recursion level sorts before returning and the caller re-sorts after merging, so
        // the outermost sort decides the final newest-first order.
        return albumImages;
    }

    /**
     * 建立相册实体
     */
    private AlbumBean createFolder(ArrayList<AlbumBean> albumImages, File childFile) {
        String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        AlbumBean folder = new AlbumBean();
        // The DCIM album is recognised by comparing absolute paths and gets the fixed display name
        // instead of its folder name.
        if (childFile.getAbsolutePath().equals(dcimPath)) {
            folder.name = "系统相册";
        } else {
            folder.name = childFile.getName();
        }
        // loadAllAlbums never reaches this branch because it checks the size first.
        if (albumImages == null || albumImages.size() <= 0) {
            folder.path = childFile.getAbsolutePath();
            folder.coverPath = "";
            folder.imageCount = 0;
        } else {
            folder.path = childFile.getAbsolutePath();
            // Index 0 is the newest image, because collectImages sorted by descending modification
            // time.
            folder.coverPath = albumImages.get(0).path;
            folder.imageCount = albumImages.size();
        }
        return folder;
    }


    class ModifiedTimeComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareByModifiedTime((AlbumBean) o1, (AlbumBean) o2);
        }

        /**
         * Example: a modified at 200 and b at 100 gives -1, so a sorts first; equal times give 0,
         * and the stable Collections.sort keeps their listing order.
         */
        public int compareByModifiedTime(AlbumBean a, AlbumBean b) {
            int ret = 0;
            if (a.dateModified > b.dateModified) {
                ret = -1;
            } else if (a.dateModified < b.dateModified) {
                ret = 1;
            }
            return ret;
        }
    }
}
