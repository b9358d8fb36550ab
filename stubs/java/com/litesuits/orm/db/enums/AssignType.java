// Stand-in for LiteOrm's AssignType (not served from Maven Central): who gives a primary key its
// value - the program (BY_MYSELF) or the database (AUTO_INCREMENT, int/long keys).
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF,
    AUTO_INCREMENT
}
