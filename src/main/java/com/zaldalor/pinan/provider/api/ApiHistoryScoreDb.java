/*
 * Converts a list of history score beans into one ContentValues row each and sends the whole batch
 * to the content resolver in a single bulk insert against the history score URI. The class holds
 * only the Context passed to its constructor and uses it to reach the resolver on each call.
 */
package com.zaldalor.pinan.provider.api;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.zaldalor.pinan.device.score.bean.HistoryScoreBean;
import com.zaldalor.pinan.provider.JspContract;

import java.util.List;

public class ApiHistoryScoreDb {
    private static final String TAG = ApiHistoryScoreDb.class.getSimpleName();
    /**
     * Context used only to obtain the ContentResolver, held for the object's lifetime.
     */
    private Context mContext;

    public ApiHistoryScoreDb(Context context) {
        mContext = context;
    }

    /**
     * Returns the provider's inserted-row count, or -1 when the list is null or empty, in which
     * case the resolver is never called.
     */
    public int bulkInsert(List<HistoryScoreBean> mHistoryScores) {
        int count = -1;
        if (mHistoryScores!=null && mHistoryScores.size()>=1) {
            Log.i(TAG, "HistoryScores.size() = " + mHistoryScores.size());
            // One slot per bean, filled in list order, so row i of the batch always comes from
            // element i of the list.
            ContentValues[] contentValues = new ContentValues[mHistoryScores.size()];
            for (int i = 0; i<mHistoryScores.size(); i++) {
                HistoryScoreBean historyScoreBean = mHistoryScores.get(i);
                ContentValues value = new ContentValues();
                // Each key is used as the provider's column name, so renaming a key here changes
                // which column receives the value.
                value.put("mileage",historyScoreBean.mileage);
                value.put("overSpeedCount",historyScoreBean.overSpeedCount);
                value.put("rapidAccelerationCount",historyScoreBean.rapidAccelerationCount);
                value.put("sharpTurnCount",historyScoreBean.sharpTurnCount);
                value.put("rapidDecelerationCount",historyScoreBean.rapidDecelerationCount);
                value.put("drivingTime",historyScoreBean.drivingTime);
                value.put("fuelConsumption",historyScoreBean.fuelConsumption);
                value.put("score",historyScoreBean.score);
                value.put("idleTime",historyScoreBean.idleTime);
                value.put("idleFuelConsumption",historyScoreBean.idleFuelConsumption);
                value.put("carbon",historyScoreBean.carbon);
                value.put("averageSpeed",historyScoreBean.averageSpeed);
                value.put("topSpeed",historyScoreBean.topSpeed);
                value.put("create_time",historyScoreBean.create_time);
                value.put("report_date",historyScoreBean.report_date);
                contentValues[i]=value;
            }
            count = mContext.getContentResolver().bulkInsert(JspContract.HistoryScore.CONTENT_URI, contentValues);
        }
        return count;
    }
}
