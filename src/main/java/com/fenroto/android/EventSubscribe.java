/*
 * Runtime-retained annotation that carries EventBus subscription settings (thread mode, stickiness
 * and priority) so reflection can read them.
 */
package com.fenroto.android;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.ThreadMode;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventSubscribe {
    ThreadMode threadMode() default ThreadMode.POSTING;  // 线程模式，默认为POSTING

    boolean sticky() default false;  // 是否是粘性事件，默认为false

    int priority() default 0;  // 事件的优先级，默认为0
}
