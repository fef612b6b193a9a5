/*
 * Holds five importance levels as integer constants, from none (0) to high (4).
 */
package com.zalnenia.client.tv.utils.notify;

public @interface ImportanceType{
    int IMPORTANCE_NONE = 0;
    int IMPORTANCE_MIN = 1;
    int IMPORTANCE_LOW = 2;
    int IMPORTANCE_DEFAULT = 3;
    int IMPORTANCE_HIGH = 4;
}
