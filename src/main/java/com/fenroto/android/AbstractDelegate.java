/*
 * Abstract base that adds nothing to the Interceptor contract.
 */
package com.fenroto.android;

public abstract class AbstractDelegate implements Interceptor {
}
