// Stand-in for jeepcamera's BasePhotoActivity (cn.jerry.android.jeepcamera), a closed camera library that no registry
// serves: tackPhoto asks Android's camera (false) or gallery (true) for a picture, which comes back to the caller's
// onActivityResult under request code 11 (camera) or 13 (gallery), the two codes its caller reads.
package cn.jerry.android.jeepcamera.base;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public class BasePhotoActivity extends Activity {

    public static void tackPhoto(Activity activity, boolean fromAlbum) {
        if (fromAlbum) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 13);
        } else {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 11);
        }
    }
}
