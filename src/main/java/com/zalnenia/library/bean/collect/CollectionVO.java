/*
 * Pairs a content id with whether that content is collected; an instance that was never set reads
 * id 0 and false.
 */
package com.zalnenia.library.bean.collect;

public class CollectionVO {

    private boolean collection;//是否收藏
    private int contentId ;//对应素材的ID

    public int getContentId()
    {
        return contentId;
    }
    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }
    public void setContentId(int contentId)
    {
        this.contentId = contentId;
    }

}
