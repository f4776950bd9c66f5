/*
 * Parcelable creator for VisitEntity: createFromParcel hands the parcel to the VisitEntity(Parcel)
 * constructor, and newArray allocates an empty typed array of the requested size, each through a
 * public helper. The class is package-private and final.
 */
package com.talnodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class VisitEntityCreator implements Parcelable.Creator<VisitEntity> {

    /*
     * (non-Javadoc)
     * 
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    @Override
    public VisitEntity createFromParcel(Parcel in) {
        return createEntity(in);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    @Override
    public VisitEntity[] newArray(int size) {
        return newEntityArray(size);
    }
    
    public VisitEntity createEntity(Parcel in){
        return new VisitEntity(in);
    }
    
    public VisitEntity[] newEntityArray(int size){
        return new VisitEntity[size];
    }

}
