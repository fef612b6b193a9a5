package com.zalnenia.library.bean.subject;

import java.util.List;

/**
 * A filter group of the video area: its type, name and choices.
 */
public class AnimationClassifyEntity {
    private int type;
    private String name;
    private List<ConditionsBean> conditions;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List<ConditionsBean> getConditions() {
        return conditions;
    }

    /**
     * One choice of a filter group.
     */
    public static class ConditionsBean {
        private int type;
        private String name;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

    }

}
