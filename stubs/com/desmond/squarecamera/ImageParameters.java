// Stand-in for SquareCamera (com.desmond.squarecamera), which no registry serves: the preview's sizes
// and orientation, kept across a restart as a Parcelable.
package com.desmond.squarecamera;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageParameters implements Parcelable {
    public boolean mIsPortrait;
    public int mDisplayOrientation, mLayoutOrientation;
    public int mCoverHeight, mCoverWidth, mPreviewHeight, mPreviewWidth;

    public ImageParameters() {
    }

    private ImageParameters(Parcel in) {
        mIsPortrait = in.readByte() == 1;
        mDisplayOrientation = in.readInt();
        mLayoutOrientation = in.readInt();
        mCoverHeight = in.readInt();
        mCoverWidth = in.readInt();
        mPreviewHeight = in.readInt();
        mPreviewWidth = in.readInt();
    }

    /** Each cover hides half of what the preview's long side exceeds its short side by. */
    public int calculateCoverWidthHeight() {
        return Math.abs(mPreviewHeight - mPreviewWidth) / 2;
    }

    public int getAnimationParameter() {
        return mIsPortrait ? mCoverHeight : mCoverWidth;
    }

    public boolean isPortrait() {
        return mIsPortrait;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mIsPortrait ? 1 : 0));
        dest.writeInt(mDisplayOrientation);
        dest.writeInt(mLayoutOrientation);
        dest.writeInt(mCoverHeight);
        dest.writeInt(mCoverWidth);
        dest.writeInt(mPreviewHeight);
        dest.writeInt(mPreviewWidth);
    }

    public static final Creator<ImageParameters> CREATOR = new Creator<ImageParameters>() {
        @Override
        public ImageParameters createFromParcel(Parcel source) {
            return new ImageParameters(source);
        }

        @Override
        public ImageParameters[] newArray(int size) {
            return new ImageParameters[size];
        }
    };
}
