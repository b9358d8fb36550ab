// Stand-in for xUtils 2's @Column (not served from Maven Central): the column name of a field and
// the value the column takes when a row is saved without it.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String column() default "";

    String defaultValue() default "";
}
