/*
 * The ordinals follow the declaration order, starting with REASON_UNKNOWN at 0.
 */
package com.fenroto.android;

/**
 * Why stored events were dropped without being sent.
 */
public enum DropReason {
    REASON_UNKNOWN,
    MESSAGE_TOO_OLD,
    CACHE_FULL,
    PAYLOAD_TOO_BIG,
    MAX_RETRIES_REACHED,
    INVALID_PAYLOD,
    SERVER_ERROR
}
