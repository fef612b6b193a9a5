/*
 * Empty marker interface with no methods, implemented by SearchModel.
 */
package com.zalnenia.client.tv.activity.searchresult.model;

public interface SearchModelContract {
}
