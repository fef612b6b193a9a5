package com.zalnenia.library.bean.video;

import java.util.List;

/**
 * The body of a play-record upload: the records under "list".
 */
public class PlayParentEntity {
    public List<PlayRecordEntity> list;
}
