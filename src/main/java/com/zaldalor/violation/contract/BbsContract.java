/*
 * Declares the view and presenter interfaces for acting on a single post: deleting, reporting,
 * loading details, liking and sharing, with success callbacks for each and one shared failure
 * callback. Presenter methods that take a list position pair with view callbacks that report one,
 * and a share success returns a QR code URL together with the post id.
 */
package com.zaldalor.violation.contract;

import android.content.Context;

import com.zaldalor.pinan.bean.Bbs;

public class BbsContract {
    public interface IBbsReportRecordView {
        void onDeleteBbsSuccess(int position);

        void onFail(String msg);

        void onReportBbsSuccess();

        void onGetBbsDetailsSuccess(Bbs bbs ,int position);

        void onPraiseByClickSuccess(int position);

        void onSharedBbSSuccess(String qrCodeUrl, int postId);

        void onSharedBbsRecordSuccess();
    }

    public interface IBbsDetailView{
        void onGetBbsDetailFail(String msg);
    }

    public interface IBbsPresenter {
        void deleteBBs(Context context,int position,int postId);

        void reportBbs(Context context,int postId);

        void getBbsDetails(Context context,int position,int postId);

        void praiseByClick(Context context,int postId);

        void sharedBbS(Context context,int postId,int platform);

        void sharedBbsRecord(Context context,int postId);
    }
}
