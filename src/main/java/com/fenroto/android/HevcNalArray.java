/*
 * Value holder for one array of NAL units: a completeness flag, a unit type and a raw list of byte
 * arrays. equals compares the flag and the type, then the arrays by content in order. hashCode and
 * toString cover the same three fields and include a constant slot shown as reserved=false.
 */
package com.fenroto.android;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ListIterator;

public final class HevcNalArray {
    public boolean arrayCompleteness;
    public int nalUnitType;
    public ArrayList nalUnits;

    @Override
    @SuppressWarnings("EqualsReplaceableByObjectsCall")
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj != null) {
            Class means = obj.getClass();
            if (HevcNalArray.class == means) {
                HevcNalArray hevcNalArray = (HevcNalArray) obj;
                // Only the flag and type are compared here; the unit lists are walked together
                // below.
                if (this.arrayCompleteness == hevcNalArray.arrayCompleteness && this.nalUnitType ==
                        hevcNalArray.nalUnitType) {
                    ListIterator it = this.nalUnits.listIterator();
                    ListIterator it2 = hevcNalArray.nalUnits.listIterator();
                    while (it.hasNext() && it2.hasNext()) {
                        byte[] bytes = (byte[]) it.next();
                        byte[] bytes2 = (byte[]) it2.next();
                        if (bytes == null ? bytes2 != null : !Arrays.equals(bytes, bytes2)) {
                            return false;
                        }
                    }
                    // Lists of different lengths are unequal even when their shared prefix
                    // matches.
                    return (it.hasNext() || it2.hasNext()) ? false : true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        ArrayList arrayList = this.nalUnits;
        // Uses a 31-based hash in which the fixed reserved slot adds 0. With the flag true, type
        // 32 and list hash h, the result is ((1·31+0)·31+32)·31+h = 30783+h.
        return ((((((this.arrayCompleteness ? 1 : 0) * 31) + 0) * 31) +
                this.nalUnitType) * 31) + (arrayList != null ? arrayList.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Array{nal_unit_type=" + this.nalUnitType + ", reserved=" + false +
                ", array_completeness=" + this.arrayCompleteness + ", num_nals=" + this.nalUnits.size() + '}';
    }
}
