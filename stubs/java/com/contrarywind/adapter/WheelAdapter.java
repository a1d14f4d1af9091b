/*
 * Stand-in for the item source of the Android-PickerView wheel (com.contrarywind), which no
 * package registry serves: how many items the wheel has and the item at a position.
 */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
