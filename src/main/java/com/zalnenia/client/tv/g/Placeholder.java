/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.zalnenia.client.tv.g;

public class Placeholder {
}
