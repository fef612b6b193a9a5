/*
 * Reports one content item's collected state; the fields are public, so the getters and setters
 * are just another way to reach the same values.
 */
package com.zalnenia.library.bean.collect;

public class CollectResult {
    public int contentId;
    /**
     * Starts false, so an entry that is never set reads as not collected.
     */
    public boolean collection = false;
    public String id;

    public int getContentId() {
        return contentId;
    }

    public String getId() {
        return id;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setId(String id) {
        this.id = id;
    }
}
