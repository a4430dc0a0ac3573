package com.zaldalor.forum.location;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaldalor.forum.ptotoOrVideo.TrimmerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Tab 1 of ChoosePhotosActivity: the phone's videos (MediaStore), newest first; a tapped one goes
 * to TrimmerActivity under "chooseVideoFragment".
 */
public class VideoFragment extends Fragment implements AdapterView.OnItemClickListener {
    private final List<String> videoPaths = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> names = new ArrayList<>();
        videoPaths.clear();
        try (Cursor cursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                videoPaths.add(cursor.getString(0));
                names.add(new File(cursor.getString(0)).getName());
            }
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), TrimmerActivity.class);
        intent.putExtra("chooseVideoFragment", videoPaths.get(position));
        startActivity(intent);
    }
}
