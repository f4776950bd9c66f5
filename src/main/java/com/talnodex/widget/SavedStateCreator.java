/*
 * Supplies the Parcelable creator callbacks for VerticalViewPager.SavedState. It rebuilds a state
 * from a parcel using the given class loader and allocates typed arrays, with the untyped
 * overrides delegating to the typed helpers.
 */
package com.talnodex.widget;

import android.os.Parcel;

final class SavedStateCreator implements android.support.v4.os.ParcelableCompatCreatorCallbacks {

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        return createSavedState(in, loader);
    }

    @Override
    public Object[] newArray(int i) {
        return newSavedStateArray(i);
    }

    public VerticalViewPager.SavedState createSavedState(Parcel in, ClassLoader loader) {
        return new VerticalViewPager.SavedState(in, loader);
    }

    public VerticalViewPager.SavedState[] newSavedStateArray(int size) {
        return new VerticalViewPager.SavedState[size];
    }
}
