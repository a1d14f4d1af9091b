/*
 * Count paired with a ReentrantLock; count starts at zero, and this class never takes the lock.
 */
package com.fenroto.android;

import java.util.concurrent.locks.ReentrantLock;

public final class LockedCounter {
   public final ReentrantLock lock;

   public int count;

   public LockedCounter() {
      this.lock = new ReentrantLock();
   }
}
