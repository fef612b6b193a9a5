/*
 * Holds a collection status as an int flag plus a list of CollectResult entries.
 */
package com.zalnenia.library.bean.collect;

import java.util.List;

public class AudioCollectResult {
    public int isCollection;
    public List<CollectResult> collections;
}
