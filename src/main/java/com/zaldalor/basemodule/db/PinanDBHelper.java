package com.zaldalor.basemodule.db;

import android.content.Context;

/**
 * Open helper for "pinan.db". The tables hold only copies of server data (user, licences, car,
 * WeChat user), so an upgrade rebuilds them as DevOpenHelper does.
 */
public class PinanDBHelper extends DaoMaster.DevOpenHelper {

    public PinanDBHelper(Context context, String name) {
        super(context, name);
    }
}
