/*
 * Declares PriceActiveEntity as an empty type with no fields or methods.
 */
package com.zalnenia.library.bean.pay;

public class PriceActiveEntity {
}
