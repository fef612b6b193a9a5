/*
 * Holds the home tree screen data as two sections, a growth section (GrowthVO) and a video area
 * section (VideAreaVO), plus a learnMode string that starts as "customer". Each section is a
 * non-static inner class, nested further down to drama entries and to levels with their video
 * lists. Every nested object is therefore bound to an enclosing instance and is built with that
 * instance's new, for example tree.new GrowthVO(). All classes implement Serializable, and
 * accessors only store and return fields, without checks or copies.
 */
package com.zalnenia.library.bean.growthtree;

import java.io.Serializable;
import java.util.List;

public class HomeTreeEntity implements Serializable {
    /**
     * Both sections are null until set, so readers must check them before walking into them.
     */
    private GrowthVO growthVO;
    private VideAreaVO videAreaVO;
    /**
     * The only field with a non-null default: a fresh object reports "customer" until setLearnMode
     * replaces it, and passing null to the setter makes the getter return null.
     */
    private String learnMode = "customer";

    public GrowthVO getGrowthVO() {
        return growthVO;
    }

    public String getLearnMode() {
        return learnMode;
    }

    public VideAreaVO getVideAreaVO() {
        return videAreaVO;
    }

    public void setGrowthVO(GrowthVO growthVO) {
        this.growthVO = growthVO;
    }

    public void setLearnMode(String learnMode) {
        this.learnMode = learnMode;
    }

    public void setVideAreaVO(VideAreaVO videAreaVO) {
        this.videAreaVO = videAreaVO;
    }

    /**
     * As an inner class, each GrowthVO keeps an implicit reference to the HomeTreeEntity that
     * created it, and Java serialization writes that enclosing object together with it.
     */
    public class GrowthVO implements Serializable {


        /**
         * Defaults to false, so a GrowthVO that never had setEntryTest called reports no entry
         * test.
         */
        private boolean entryTest = false;
        /**
         * 课程封面信息
         */
        private String coverUrl;


        /**
         * 课程Id
         */
        private String lessonId;


        /**
         * 课程名称
         */
        private String lessonName;


        /**
         * 地图id
         */
        private String mid;

        /**
         * 课程关卡Id
         */
        private int phaseNo;
        /**
         * statisKey also exists on VideAreaVO; the two sections keep their own values and nothing
         * here keeps them equal.
         */
        private String statisKey;


        /**
         * The elements are the nested DramaVOList class, not DramaListBean, even though both
         * describe dramas; despite its name, each element is a single drama entry.
         */
        private List<DramaVOList> dramaVOList;


        /**
         * userType is an int that reads 0 when not set.
         */
        private int userType;

        /**
         * 组id
         */
        private String groupId;

        public String getCoverUrl() {
            return coverUrl;
        }

        public List<DramaVOList> getDramaVOList() {
            return dramaVOList;

        }

        public String getGroupId() {
            return groupId;
        }

        public String getLessonId() {
            return lessonId;
        }

        public String getLessonName() {
            return lessonName;
        }

        public String getMid() {
            return mid;
        }

        public int getPhaseNo() {
            return phaseNo;
        }

        public String getStatisKey() {
            return statisKey;
        }

        public int getUserType() {
            return userType;
        }

        public boolean isEntryTest() {
            return entryTest;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setDramaVOList(List<DramaVOList> dramaVOList) {
            this.dramaVOList = dramaVOList;
        }

        public void setEntryTest(boolean entryTest) {
            this.entryTest = entryTest;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }


        public void setLessonId(String lessonId) {
            this.lessonId = lessonId;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setPhaseNo(int phaseNo) {
            this.phaseNo = phaseNo;
        }

        public void setStatisKey(String statisKey) {
            this.statisKey = statisKey;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        /**
         * Nested two levels deep, so creating one needs a GrowthVO instance, for example
         * growthVO.new DramaVOList(). It holds dramaId as a string but contentId, ipId and videoId
         * as ints.
         */
        public class DramaVOList implements Serializable {
            private int contentId;
            private String dramaCoverUrl;
            private String dramaId;
            private String dramaName;
            private int ipId;
            private int videoId;

            public int getContentId() {
                return contentId;
            }

            public String getDramaCoverUrl() {
                return dramaCoverUrl;
            }

            public String getDramaId() {
                return dramaId;
            }

            public String getDramaName() {
                return dramaName;
            }

            public int getIpId() {
                return ipId;
            }

            public int getVideoId() {
                return videoId;
            }

            public void setContentId(int contentId) {
                this.contentId = contentId;
            }

            public void setDramaCoverUrl(String dramaCoverUrl) {
                this.dramaCoverUrl = dramaCoverUrl;
            }

            public void setDramaId(String dramaId) {
                this.dramaId = dramaId;
            }

            public void setDramaName(String dramaName) {
                this.dramaName = dramaName;
            }

            public void setIpId(int ipId) {
                this.ipId = ipId;
            }

            public void setVideoId(int videoId) {
                this.videoId = videoId;
            }
        }

    }

    /**
     * 视频区域信息
     */

    public class VideAreaVO implements Serializable {

        /**
         * 内容key
         */
        private String statisKey;

        /**
         * 等级列表信息
         */
        private List<LevelList> levelList;


        /**
         * 标题
         */
        private String title;

        /**
         * Returns the stored list itself, so changes to the returned list alter this section; it
         * is null until setLevelList is called.
         */
        public List<LevelList> getLevelList() {
            return levelList;
        }

        public String getStatisKey() {
            return statisKey;
        }

        public String getTitle() {
            return title;
        }

        public void setLevelList(List<LevelList> levelList) {
            this.levelList = levelList;
        }

        public void setStatisKey(String statisKey) {
            this.statisKey = statisKey;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Each LevelList belongs to a VideAreaVO instance and is created through it, for example
         * area.new LevelList(). It groups a level name, a current-level flag and the videos of
         * that level.
         */
        public class LevelList implements Serializable {
            /**
             * 当前等级标志
             */
            private boolean curLevel = false;
            private String levelName;
            /**
             * 视频列表
             */

            private List<VideoList> videoList;

            public String getLevelName() {
                return levelName;
            }

            public List<VideoList> getVideoList() {
                return videoList;
            }


            /**
             * Returns false unless setCurLevel(true) was called; nothing here stops several levels
             * in one list from being marked current at once.
             */
            public boolean isCurLevel() {
                return curLevel;
            }

            public void setCurLevel(boolean curLevel) {
                this.curLevel = curLevel;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public void setVideoList(List<VideoList> videoList) {
                this.videoList = videoList;
            }

            /**
             * An inner class of LevelList, so creating one needs a LevelList, for example
             * level.new VideoList(); each element describes one video.
             */
            public class VideoList implements Serializable {
                /**
                 * 内容id
                 */
                private int contentId;

                /**
                 * 视频等级
                 */
                private int level;

                /**
                 * 视频封面
                 */
                private String mainImg;

                /**
                 * 视频名称
                 */
                private String name;

                /**
                 * newImg, newType, taglib and type have no field comments; newType and type are
                 * ints that read 0 when unset, and newImg and taglib are strings that read null.
                 */
                private String newImg;

                private int newType;
                private String taglib;

                private int type;


                /**
                 * 视屏id
                 */
                private int vdId;

                public int getContentId() {
                    return contentId;
                }

                /**
                 * level is an int stored per video, while LevelList groups videos by a levelName
                 * string; nothing here checks that a video's level matches the list it sits in.
                 */
                public int getLevel() {
                    return level;
                }

                public String getMainImg() {
                    return mainImg;
                }

                public String getName() {
                    return name;
                }

                public String getNewImg() {
                    return newImg;
                }

                public int getNewType() {
                    return newType;
                }

                public String getTaglib() {
                    return taglib;
                }

                public int getType() {
                    return type;
                }

                /**
                 * Named vdId here but videoId in DramaVOList and DramaListBean, so mapping between
                 * these classes must translate the name.
                 */
                public int getVdId() {
                    return vdId;
                }

                public void setContentId(int contentId) {
                    this.contentId = contentId;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public void setMainImg(String mainImg) {
                    this.mainImg = mainImg;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setNewImg(String newImg) {
                    this.newImg = newImg;
                }

                public void setNewType(int newType) {
                    this.newType = newType;
                }

                public void setTaglib(String taglib) {
                    this.taglib = taglib;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setVdId(int vdId) {
                    this.vdId = vdId;
                }

            }
        }
    }

}
