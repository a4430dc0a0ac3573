/*
 * Defines the two sides of photo picking: the view receives ready-made adapters for the photo grid
 * and the album list, and the presenter starts loading, album switching and moving on to the next
 * screen.
 */
package com.zaldalor.pinan.activitys.newtopic;

import com.zaldalor.pinan.adapter.choosealbumadapter.ChooseAlbumAdater;
import com.zaldalor.pinan.adapter.choosealbumadapter.ChooseAlbumListAdapter;

public interface ChoosePhotosContract {
    interface View {
        void loadInitView(ChooseAlbumAdater adapter);

        /**
         * hasOpen is false the first time the album list is delivered and true when an already
         * built adapter is shown again.
         */
        void loadAlbumUi(ChooseAlbumListAdapter adapter,boolean hasOpen);

        void changeAlbum(ChooseAlbumAdater adapter);

    }

    interface Presenter {

        void initView();

        void destoryView();

        void openAlbum();

        void changeAlbum(String filePath);

        void nextJump(String filePath);
    }
}
