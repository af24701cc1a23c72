// Stand-in for the host's smart-protocol marker of a broadcast subscription (appId, min, max).
package com.yy.core.yyp.smart.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AlleLia2 {
    int appId();

    int min();

    int max();
}
