/*
 * Parcelable creator that rebuilds a MaterialCalendarView.SavedState from a parcel. Values are
 * read in a fixed order: an int, a byte, two CalendarDay parcelables, a typed list, three ints,
 * another parcelable and a byte. The writer must use the same order or every later value shifts.
 */
package com.prolificinteractive.materialcalendarview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class a implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        MaterialCalendarView.SavedState state = new MaterialCalendarView.SavedState(parcel);
        // defaults first, then the values written to the parcel
        state.a = 4;
        state.b = true;
        state.c = null;
        state.d = null;
        state.e = new ArrayList<>();
        state.f = true;
        state.g = 1;
        state.h = false;
        state.i = null;
        state.a = parcel.readInt();
        // Booleans use two encodings: b and j are bytes where any nonzero value means true, while
        // f and h are ints where only 1 means true.
        state.b = parcel.readByte() != 0;
        ClassLoader classLoader = CalendarDay.class.getClassLoader();
        state.c = (CalendarDay) parcel.readParcelable(classLoader);
        state.d = (CalendarDay) parcel.readParcelable(classLoader);
        parcel.readTypedList(state.e, CalendarDay.CREATOR);
        state.f = parcel.readInt() == 1;
        state.g = parcel.readInt();
        state.h = parcel.readInt() == 1;
        state.i = (CalendarDay) parcel.readParcelable(classLoader);
        state.j = parcel.readByte() != 0;
        return state;
    }

    @Override
    public final Object[] newArray(int size) {
        return new MaterialCalendarView.SavedState[size];
    }
}
