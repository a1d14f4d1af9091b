/*
 * Keeps events in a singly linked list of PendingPost nodes with head and tail pointers. enqueue
 * adds at the tail and poll takes from the head, both under the queue's own monitor. head is null
 * exactly when tail is null.
 */
package com.fenroto.android;

/**
 * First-in first-out queue of events waiting for delivery, safe across threads.
 */
public final class PendingPostQueue {
    public final int capacityHint;
    public final boolean flag;
    public PendingPost head;
    public PendingPost tail;

    public PendingPostQueue(int capacityHint, boolean flag) {
        this.capacityHint = capacityHint;
        this.flag = flag;
    }

    public final synchronized void enqueue(PendingPost pendingPost) {
        if (this.tail != null) {
            this.tail.next = pendingPost;
            this.tail = pendingPost;
        } else {
            this.head = pendingPost;
            this.tail = pendingPost;
        }
        // Wakes every thread waiting on this queue's monitor once a post is available.
        notifyAll();
    }

    /** The oldest waiting post, or null when none waits. */
    public final synchronized PendingPost poll() {
        PendingPost pendingPost = this.head;
        if (pendingPost != null) {
            this.head = pendingPost.next;
            // When the last post is taken, tail is cleared too, so the next enqueue starts the
            // list again from head.
            if (this.head == null) {
                this.tail = null;
            }
            pendingPost.next = null;
        }
        return pendingPost;
    }
}
