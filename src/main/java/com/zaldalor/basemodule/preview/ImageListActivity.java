/*
 * Screen for paging through a list of images, with back, option, delete and save controls.
 * initView looks up the views and sends their clicks to onClick, which dispatches by view id and
 * finishes the activity for the back button. initData reads the display flags, the start index and
 * the image list from the launching intent.
 */
package com.zaldalor.basemodule.preview;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.basemodule.R;
import com.zaldalor.basemodule.bean.ImageItemBean;
import com.zaldalor.commonlibrary.base.AbsActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked"})
public class ImageListActivity extends AbsActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvOption;
    private ViewPager vpImage;

    private TextView tvInfo;
    private TextView tvDelete;
    private TextView tvSave;

    private List<ImageItemBean> imageList;
    private int index;

    private boolean showDelete;
    private boolean showSave;
    private boolean showInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_image_list;
    }

    // The back, option, delete and save views route their clicks to onClick, while the info view
    // only gets a reference.
    @Override
    protected void initView(Bundle savedInstanceState) {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvOption = findViewById(R.id.tv_option);
        vpImage = findViewById(R.id.vp_image);

        tvInfo = findViewById(R.id.tv_info);
        tvDelete = findViewById(R.id.tv_delete);
        tvSave = findViewById(R.id.tv_save);

        ivBack.setOnClickListener(this);
        tvOption.setOnClickListener(this);

        tvDelete.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    // Each flag defaults to false, and the index defaults to 0, when the intent lacks that extra.
    @Override
    protected void initData() {
        showDelete = getIntent().getBooleanExtra("show_delete", false);
        showSave = getIntent().getBooleanExtra("show_save", false);
        showInfo = getIntent().getBooleanExtra("show_info", false);
        index = getIntent().getIntExtra("index", 0);

        if (getIntent().hasExtra("image_list")) {
            imageList = (List) getIntent().getSerializableExtra("image_list");
        }
        // A missing or empty list is replaced with a new empty list, so later code never sees
        // null.
        if (imageList == null || imageList.isEmpty()) {
            imageList = new ArrayList<ImageItemBean>();
        }

        // The option button is hidden only when both delete and save are requested; in every other
        // case it shows as a delete action.
        if (showDelete && showSave) {
            tvOption.setVisibility(View.GONE);
        } else {
            tvOption.setText("删除");
            tvOption.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_option || id == R.id.tv_delete) {
        } else if (id == R.id.tv_save) {
        }
    }
}
