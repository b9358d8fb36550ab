// Stand-in for xUtils 2's @Id (not served from Maven Central): marks the primary-key field. An int
// or long key is assigned by the database when it is 0; without @Id a field named "id" or "_id"
// is the key.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
    String column() default "";
}
