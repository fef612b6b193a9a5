/*
 * Empty interface implemented by SearchModelImpl; it declares no methods of its own.
 */
package com.zalnenia.client.tv.activity.search.model;

public interface SearchModel {
}
