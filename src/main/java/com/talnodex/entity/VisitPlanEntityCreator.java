/*
 * Parcelable creator for VisitPlanEntity: createFromParcel passes the parcel to the
 * VisitPlanEntity(Parcel) constructor, and newArray allocates an empty typed array of the given
 * size, each delegating to a public helper. The class is package-private and final.
 */
package com.talnodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class VisitPlanEntityCreator implements Parcelable.Creator<VisitPlanEntity> {

    /*
     * (non-Javadoc)
     * 
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    @Override
    public VisitPlanEntity createFromParcel(Parcel in) {
        return createEntity(in);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    @Override
    public VisitPlanEntity[] newArray(int size) {
        return newEntityArray(size);
    }
    
    public VisitPlanEntity createEntity(Parcel in){
        return new VisitPlanEntity(in);
    }
    
    public VisitPlanEntity[] newEntityArray(int size){
        return new VisitPlanEntity[size];
    }

}
