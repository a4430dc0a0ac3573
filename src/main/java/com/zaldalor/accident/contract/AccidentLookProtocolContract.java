package com.zaldalor.accident.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract;

public class AccidentLookProtocolContract {
    public interface AccidentLookProtocolView extends MvpContract.Base {
        /**
         * Receives the URL of the protocol to display.
         */
        void onProtocolLoaded(String url);
    }

    /**
     * Receives the message returned after saving a signature.
     */
    public interface SignatureSaveView extends MvpContract.MvpView {
        void onSignatureSaved(String msg);
    }
}
