package com.draralio.sdk.common.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a one-argument public method that receives events of its argument's type from YLEventEngine. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface YLSubscribe {
    /**
     * The thread the subscriber method runs on; POSTING unless the annotation names another mode.
     */
    ThreadMode threadMode() default ThreadMode.POSTING;
}
