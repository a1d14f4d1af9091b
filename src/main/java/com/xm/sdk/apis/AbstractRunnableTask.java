/*
 * Declares an empty, package-private abstract base for tasks that run as a Runnable.
 */
package com.xm.sdk.apis;

abstract class AbstractRunnableTask implements Runnable {
}
