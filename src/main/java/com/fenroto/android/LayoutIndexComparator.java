/*
 * Compares two objects in one of three ways, picked by the kind given at construction. An object
 * of the wrong type for the kind fails with ClassCastException.
 */
package com.fenroto.android;

import com.fenroto.xm_login_adorcam.entity.CityVo;
import com.fenroto.xmapi.entity.XMRspLayout;

import java.util.Comparator;

/**
 * Merged comparator, told apart by kind: 4 orders device layout entries by their index, 12 orders
 * countries by their pinyin (their name for non-Chinese names), 7 orders comparable keys in their
 * natural order.
 */
public final class LayoutIndexComparator implements Comparator<Object> {
    public final int kind;

    public LayoutIndexComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 4:
                // Long.compare avoids the overflow that subtracting one index from the other could
                // give.
                return Long.compare(((XMRspLayout) a).getIndex(), ((XMRspLayout) b).getIndex());
            case 12:
                // String.valueOf turns a null pinyin into the text "null", so such an entry sorts
                // as that word instead of throwing.
                return String.valueOf(((CityVo) a).getPinYin()).compareToIgnoreCase(String.valueOf(((CityVo) b).getPinYin()));
            // Every kind other than 4 and 12 lands here, not only 7.
            default:
                return ((Comparable) a).compareTo(b);
        }
    }
}
