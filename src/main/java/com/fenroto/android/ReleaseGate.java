/*
 * One-shot gate: threads blocked in await wake once signal sets released, and pass freely until
 * reset clears it. signal notifies waiters only when released changes from false to true, and
 * assertNotReleased throws once the gate has been signalled.
 */
package com.fenroto.android;

public final class ReleaseGate {
   public volatile boolean released;

   public synchronized void await() throws InterruptedException {
      while(!this.released) {
         this.wait();
      }

   }

   public synchronized void reset() {
      this.released = false;
   }

   public synchronized void signal() {
      boolean hadReleased = this.released;
      this.released = true;
      if (!hadReleased) {
         this.notifyAll();
      }

   }

   public void assertNotReleased() {
      if (this.released) {
         throw new IllegalStateException("Already released");
      }
   }
}
