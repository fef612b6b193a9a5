/*
 * Holds one static method that takes a view and a raw list and does nothing.
 */
package com.zalnenia.client.tv.activity.collect.view;

import java.util.List;

public final class CollectViewHelper {

    public static void fillCollectList(CollectView2 view, List list) {

    }

}
