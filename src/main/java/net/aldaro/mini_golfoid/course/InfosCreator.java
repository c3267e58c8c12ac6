/*
 * Parcelable creator that rebuilds Infos from a Parcel and sizes Infos arrays, with the untyped
 * overrides delegating to the typed methods.
 */
package net.aldaro.mini_golfoid.course;

import android.os.Parcel;
import android.os.Parcelable;

final class InfosCreator implements Parcelable.Creator {
    public Infos createInfos(Parcel parcel) {
        return new Infos(parcel);
    }

    public Infos[] newInfosArray(int i) {
        return new Infos[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createInfos(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newInfosArray(i);
    }
}
