/*
 * Wraps a list so it crosses a Parcel as one value: writeToParcel uses writeList, and the CREATOR
 * reads it back into a new ArrayList. The ClassLoaderCreator form lets the reader supply the
 * loader for element classes and falls back to this class's loader.
 */
package com.vivo.game.pluginframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A list handed across the activity service as one Parcelable. Elements must be values
 * Parcel.writeValue accepts; the whole list travels in one transaction (no chunking).
 */
public class ParceledListSlice<T> implements Parcelable {
    private final List<T> list;

    public ParceledListSlice(List<T> list) {
        // A null list becomes an empty one, so getList never returns null.
        this.list = list != null ? list : new ArrayList<T>();
    }

    @SuppressWarnings("unchecked")
    protected ParceledListSlice(Parcel in, ClassLoader loader) {
        list = new ArrayList<T>();
        // The raw List cast lets readList fill the generic list; elements are not checked against
        // T.
        in.readList((List) list, loader);
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.ClassLoaderCreator<ParceledListSlice> CREATOR =
            new Parcelable.ClassLoaderCreator<ParceledListSlice>() {
                @Override
                public ParceledListSlice createFromParcel(Parcel in, ClassLoader loader) {
                    // The loader may arrive as null; this class's loader is used in that case.
                    return new ParceledListSlice(in, loader != null ? loader : ParceledListSlice.class.getClassLoader());
                }

                @Override
                public ParceledListSlice createFromParcel(Parcel in) {
                    return new ParceledListSlice(in, ParceledListSlice.class.getClassLoader());
                }

                @Override
                public ParceledListSlice[] newArray(int size) {
                    return new ParceledListSlice[size];
                }
            };
}
