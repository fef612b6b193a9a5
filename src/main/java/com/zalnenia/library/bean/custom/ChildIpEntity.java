/*
 * An empty class with no fields or methods of its own.
 */
package com.zalnenia.library.bean.custom;

public class ChildIpEntity {
}
