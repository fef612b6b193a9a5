/*
 * Holds two separate lists of tab entries, with no link between the elements of one list and the
 * other.
 */
package com.zalnenia.library.bean.subject;

import java.util.List;

public class EnglishAreaTabEntity {
    /**
     * The fields are public, so they can be replaced directly as well as through the setters; each
     * is null until set and is passed by reference, not copied.
     */
    public List<AreaRightTopTabEntity> englishDiffs;
    public List<EnglishLeftTabEntity> englishTypes;

    public List<AreaRightTopTabEntity> getEnglishDiffs() {
        return englishDiffs;
    }

    public List<EnglishLeftTabEntity> getEnglishTypes() {
        return englishTypes;
    }

    public void setEnglishDiffs(List<AreaRightTopTabEntity> englishDiffs) {
        this.englishDiffs = englishDiffs;
    }

    public void setEnglishTypes(List<EnglishLeftTabEntity> englishTypes) {
        this.englishTypes = englishTypes;
    }
}
