/*
 * Pairs a list of per-content collection states with one int isCollection value. The list is null
 * until set, and the getter returns the same list object the setter received, so changes made
 * through either reference show in both.
 */
package com.zalnenia.library.bean.collect;

import java.util.List;

public class BatchQueryCollectionVO {

    private List<CollectionVO> collections;
    private int isCollection;

    public List<CollectionVO> getCollections() {
        return collections;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setCollections(List<CollectionVO> collections) {
        this.collections = collections;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }
}
