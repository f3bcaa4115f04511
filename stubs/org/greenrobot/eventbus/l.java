// Stands in for EventBus's @Subscribe under the app's minified name; methods marked with it are delivered by org.greenrobot.eventbus.c.
package org.greenrobot.eventbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface l {
    /** threadMode */
    ThreadMode a() default ThreadMode.POSTING;
}
