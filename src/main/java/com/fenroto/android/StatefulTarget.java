/*
 * Contract for an object driven by an int[] state set: it reports its state, reacts to changes and
 * jumps straight to the current state.
 */
package com.fenroto.android;

// 带状态的目标接口
public interface StatefulTarget {

  void jumpToCurrentState();

  boolean onStateChange(int[] state);

  int[] getState();
}
