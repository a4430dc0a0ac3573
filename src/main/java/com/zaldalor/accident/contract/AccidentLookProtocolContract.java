/*
 * Holds two view contracts that each get a save result as a message string, one extending
 * MvpContract.Base and the other MvpContract.MvpView.
 */
package com.zaldalor.accident.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract;

public class AccidentLookProtocolContract {
    public interface AccidentLookProtocolView extends MvpContract.Base {
        /**
         * Shows the result of saving the image.
         */
        void showSaveResult(String msg);
    }

    public interface SignatureSaveView extends MvpContract.MvpView {
        void onSaveResult(String msg);
    }
}
