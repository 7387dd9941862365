/*
 * Lets Parcelable rebuild HeaderGridView.SavedState from a Parcel and create typed arrays of it
 * when state is restored.
 */
package com.brilalor.marketplace.internal.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new HeaderGridView.SavedState(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new HeaderGridView.SavedState[size];
    }
}
