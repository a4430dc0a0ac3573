/*
 * Backs a grid of file entries. Each cell shows a thumbnail from ThumbnailCacheManager, a size or
 * sub-entry count, download progress, and a checkbox while select mode is on. For a remote camera
 * the thumbnail comes from an HTTP thumbnail URL; otherwise it comes from the local path. getView
 * reuses cells through a ViewHolder kept in the view tag. When a thumbnail of the type matching
 * the mode finishes (1 remote, 3 local), onThumbnailCacheDone refreshes the grid so getView asks
 * the cache again. setSelectMode and setCurrentPosition change the highlight state and refresh the
 * grid.
 */
package com.zaldalor.pinan.activitys.mirror.websocket.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.mirror.websocket.bean.FileInfo;
import com.zaldalor.pinan.activitys.mirror.websocket.util.FileMediaType;
import com.zaldalor.pinan.activitys.mirror.websocket.util.RemoteCameraConnectManager;
import com.zaldalor.pinan.activitys.mirror.websocket.util.ThumbnailCacheManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class FileListAdapter extends BaseAdapter implements ThumbnailCacheManager.ThumbnailCacheListener{
    private final static String TAG = "CarSvc.FileAdapter";
    private List<FileInfo> mFileInfos = null;
    private LayoutInflater mInflater;
    private Context mContext;

    private Bitmap mIcon_image;
    private Bitmap mIcon_file;
    private Bitmap mIcon_folder;
    private Bitmap mIcon_video;
    /**
     * Picks the thumbnail source in getView and decides which cache type onThumbnailCacheDone
     * reacts to.
     */
    private boolean mRemote;
    /**
     * Fixed cell height, computed once from the screen width so every cell in the grid matches.
     */
    private int mGridItemHeight;
    public static final int UNSELECT = 0;
    public static final int COLOR_UNSELECT = 0xffffffff;
    public static final int COLOR_SELECTED = 0xffc71585;
    

    private boolean mSelectMode = false;

    /**
     * -1 matches no position, because positions start at 0, so no cell is highlighted.
     */
    private int mCurrentPosition = -1 ;
    /**
     * 
     * @param context
     * @param fileInfos
     * @param remote   remote camera connection
     */
    public FileListAdapter(Context context, List<FileInfo> fileInfos,
            boolean remote) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mFileInfos = fileInfos;

        Resources res = context.getResources();
        mIcon_file = BitmapFactory.decodeResource(res, R.drawable.file_bitmap);
        mIcon_folder = BitmapFactory.decodeResource(res, R.drawable.folder);
        mIcon_video = BitmapFactory.decodeResource(res,R.drawable.video);
        mRemote = remote;
        // The context must be an Activity or this cast throws. For a 1080 px wide screen, 1080 * 2
        // / 9 = 240 px plus the info-area dimension gives the cell height.
        int width = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();  
        mGridItemHeight = width * 2/ 9 +(int)mContext.getResources().getDimension(R.dimen.files_info_height); 
    }

    public void setSelectMode(boolean enable) {
        mSelectMode = enable;
        // Clears the highlight whenever select mode is toggled, so a stale position is not kept
        // across modes.
        mCurrentPosition = -1 ;
        notifyDataSetChanged();
    }
    
    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mFileInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mFileInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileInfo file = mFileInfos.get(position);

        // Fresh cells are inflated only when the grid has no recycled view; the fixed height is
        // applied here, and recycled views already carry it.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.grid_item1, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT, mGridItemHeight));
        }

        ViewHolder h = null;
        Object tag = convertView.getTag();
        if (tag != null) {
            h = (ViewHolder) tag;
        }

        // A recycled view already holds its ViewHolder in the tag, so the findViewById lookups run
        // once per inflated view.
        if (h == null) {

            h = setholder(convertView);
        }
        h.container.setBackgroundResource(R.drawable.press_selector);
        
        
        
        Bitmap b = null;
        if (mRemote) {
            String url;
            try {
                // The full path is URL-encoded because it is passed as a query value. UTF-8 is a
                // charset every Java platform must support; if encoding still failed, b would stay
                // null and the fallback icon would be shown.
                url = "http://"
                        + RemoteCameraConnectManager.getHTTPServerAddress()
                        + "/cgi-bin/Config.cgi?action=thumbnail&property=path&value="
                        + URLEncoder.encode(file.getFullPath(), "UTF-8");
                // Type 1 marks remote thumbnails; onThumbnailCacheDone only refreshes for this
                // type when mRemote is set.
                b =  ThumbnailCacheManager.instance().getThumbnail(url, file.getFullPath(),
                        1); 
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else {
            // Locally the path serves as both source and key, with type 3.
            b = ThumbnailCacheManager.instance().getThumbnail(
                    file.getFullPath(), file.getFullPath(),
                    3);
        }
        if (b != null) {
            // A directory with a thumbnail gets the folder icon with the thumbnail layered over
            // it, inset 12 px from the top.
            if (file.isDirectory) {
                BitmapDrawable bd_folder = new BitmapDrawable(mIcon_folder);
                BitmapDrawable bd_image = new BitmapDrawable(b);
                Drawable[] layers = {bd_folder,bd_image };
                LayerDrawable ld = new LayerDrawable(layers);
                ld.setLayerInset(0, 0, 0, 0, 0);
                ld.setLayerInset(1, 0, 12, 0, 0);
                
                h.thumbnailImage.setImageDrawable(ld);
            } else {
                h.thumbnailImage.setImageBitmap(b);
            }
        } else {
            // With no thumbnail available, the static folder or file icon is shown instead.
            if (file.isDirectory) {
                h.thumbnailImage.setImageBitmap(mIcon_folder);
            } else {
                h.thumbnailImage.setImageBitmap(mIcon_file);
            }
        }

        if (file.isDirectory) {
            // For directories the size slot shows the sub value rather than a byte size.
            h.sizeText.setText(""+file.sub);
            h.typeIcon.setVisibility(View.GONE);
            h.progressText.setVisibility(View.GONE);
        } else {
            int mediaType = FileMediaType.getMediaType(file.name);
            // Only media type 2 shows the type icon; it is hidden otherwise because recycled cells
            // may still have it visible.
            if (mediaType == 2) {
                h.typeIcon.setVisibility(View.VISIBLE);
            } else {
                h.typeIcon.setVisibility(View.GONE);
            }
            String sFileSize = fileSizeMsg(file.lsize);
            h.sizeText.setText(sFileSize);
            
            if (file.downloading) {
                h.progressText.setVisibility(View.VISIBLE);
                // A progress of 0 while downloading shows the waiting text instead of "0%".
                if (file.downloadProgress == 0) {
                    h.progressText.setText(R.string.wait_for_download);
                } else {
                    h.progressText.setText(file.downloadProgress + "%");
                }
            } else {
                h.progressText.setVisibility(View.GONE);
            }
        }
        
        // Only the cell at mCurrentPosition gets the blue text; every other cell is reset to dark
        // grey, since recycled views keep their old colours.
        if (mCurrentPosition == position) {
            h.sizeText.setTextColor(0xff5677fc);
            h.dateText.setTextColor(0xff5677fc);
        }else {
            h.sizeText.setTextColor(0xff333333);
            h.dateText.setTextColor(0xff333333);
        }
        if (mSelectMode) {
            h.selectBox.setVisibility(View.VISIBLE);
            // The checkbox state is set on every bind because a recycled view would otherwise show
            // another file's selection.
            h.selectBox.setChecked(file.selected);
        }else {
            h.selectBox.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        View container;
        TextView dateText;
        TextView sizeText;
        TextView progressText;
        ImageView thumbnailImage;
        ImageView typeIcon;
        CheckBox selectBox;
    }

    private ViewHolder setholder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.container = convertView.findViewById(R.id.item_container);
        holder.dateText = (TextView) convertView
                .findViewById(R.id.item_date);
        holder.sizeText = (TextView) convertView
                .findViewById(R.id.item_size);
        holder.progressText = (TextView) convertView
                .findViewById(R.id.download_progress);
        holder.thumbnailImage = (ImageView) convertView
                .findViewById(R.id.item_img);
        holder.typeIcon = (ImageView) convertView.findViewById(R.id.item_type);
        holder.selectBox = (CheckBox) convertView.findViewById(R.id.select_box);

        convertView.setTag(holder);
        return holder;
    }

    /**
     * Keeps one decimal by cutting the float's string form after the dot. For example, 1536 bytes
     * gives 1.5f, so "1.5" has its dot at index 1, and "1.5000".substring(0, 3) gives "1.5KB". The
     * appended "000" guarantees a digit exists after the dot. Values below 1024 are shown as whole
     * bytes.
     */
    private String fileSizeMsg(long fileSize) {
        String size = "";
        if (fileSize >= 1024 * 1024 * 1024) {
            int subfix = (int) (String
                    .valueOf((float) fileSize / (1024 * 1024 * 1024))
                    .indexOf("."));
            size = ((float) fileSize / (1024 * 1024 * 1024) + "000")
                    .substring(0, subfix + 2) + "GB";
        } else if (fileSize >= 1024 * 1024) {
            int subfix = (int) (String.valueOf((float) fileSize / (1024 * 1024))
                    .indexOf("."));
            size = ((float) fileSize / (1024 * 1024) + "000").substring(0,
                    subfix + 2) + "MB";
        } else if (fileSize >= 1024) {
            int subfix = (int) (String.valueOf((float) fileSize / (1024))
                    .indexOf("."));
            size = ((float) fileSize / 1024 + "000").substring(0,
                    subfix + 2) + "KB";
        } else if (fileSize < 1024) {
            size = String.valueOf(fileSize) + "B";
        }

        return size;
    }

    private int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onThumbnailCacheDone(String uri, String key, int type,
            Bitmap bm) {
        // Refreshes only when the finished type matches the mode, 1 for remote and 3 for local, so
        // loads for the other source do not redraw this grid.
        if (mRemote && type == 1) {
            notifyDataSetChanged();
        }
        if (!mRemote && type == 3) {
            notifyDataSetChanged();
        }
    }
}
