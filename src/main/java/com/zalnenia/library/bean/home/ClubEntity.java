/*
 * Holds display data as plain fields with getters and setters and no logic or validation: a type
 * code, text and checked/unchecked image strings for two groups, five Program slots and several
 * int values. Program is a non-static inner class and Size a non-static inner class of Program, so
 * a Size needs a Program and a Program needs a ClubEntity as its enclosing instance. Unset ints
 * read 0 and unset objects read null, so callers must null-check each Program and String before
 * use.
 */
package com.zalnenia.library.bean.home;

/**
 * 极客俱乐部bean
 */

public class ClubEntity {

    /**
     * No constants are defined for type, so any int is stored as given, and it reads 0 until set.
     */
    private int type;
    /**
     * The initiation group is a description plus two image strings, one per checked state; nothing
     * here picks between them, so the caller chooses the image from its own state.
     */
    private String initiationDescp;
    private String initiationCheckedImg;
    private String initiationUnCheckedImg;
    /**
     * The grow-up group has the same three-part shape as the initiation group above, plus its own
     * growUpProgram slot.
     */
    private String growUpDescp;
    private String growUpCheckedImg;
    private String growUpUnCheckedImg;
    /**
     * The id reads 0 when never set, so a caller cannot tell an unset value from a real id of 0.
     */
    private int excellentClubId;
    /**
     * The five Program slots are independent references; setters store the object passed in, so
     * one Program set in two slots is shared, and a change made through one getter shows through
     * the other.
     */
    private Program growUpProgram;
    private Program mornProgram;
    private Program noonProgram;
    private Program evenProgram;
    private Program yesterdayProgram;
    /**
     * These three int values sit beside mornProgram, noonProgram and evenProgram, but no code
     * links them, so replacing a program leaves its value unchanged.
     */
    private int mornSowingDate;
    private int noonSowingDate;
    private int evenSowingDate;
    /**
     * Held as an int, not a boolean, so callers compare against numbers, and any int is accepted.
     */
    private int isBabyHouse;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInitiationDescp() {
        return initiationDescp;
    }

    public void setInitiationDescp(String initiationDescp) {
        this.initiationDescp = initiationDescp;
    }

    public String getInitiationCheckedImg() {
        return initiationCheckedImg;
    }

    public void setInitiationCheckedImg(String initiationCheckedImg) {
        this.initiationCheckedImg = initiationCheckedImg;
    }

    public String getInitiationUnCheckedImg() {
        return initiationUnCheckedImg;
    }

    public void setInitiationUnCheckedImg(String initiationUnCheckedImg) {
        this.initiationUnCheckedImg = initiationUnCheckedImg;
    }

    public String getGrowUpDescp() {
        return growUpDescp;
    }

    public void setGrowUpDescp(String growUpDescp) {
        this.growUpDescp = growUpDescp;
    }

    public String getGrowUpCheckedImg() {
        return growUpCheckedImg;
    }

    public void setGrowUpCheckedImg(String growUpCheckedImg) {
        this.growUpCheckedImg = growUpCheckedImg;
    }

    public String getGrowUpUnCheckedImg() {
        return growUpUnCheckedImg;
    }

    public void setGrowUpUnCheckedImg(String growUpUnCheckedImg) {
        this.growUpUnCheckedImg = growUpUnCheckedImg;
    }

    public int getExcellentClubId() {
        return excellentClubId;
    }

    public void setExcellentClubId(int excellentClubId) {
        this.excellentClubId = excellentClubId;
    }

    public Program getGrowUpProgram() {
        return growUpProgram;
    }

    public void setGrowUpProgram(Program growUpProgram) {
        this.growUpProgram = growUpProgram;
    }

    public Program getMornProgram() {
        return mornProgram;
    }

    public void setMornProgram(Program mornProgram) {
        this.mornProgram = mornProgram;
    }

    public Program getNoonProgram() {
        return noonProgram;
    }

    public void setNoonProgram(Program noonProgram) {
        this.noonProgram = noonProgram;
    }

    public Program getEvenProgram() {
        return evenProgram;
    }

    public void setEvenProgram(Program evenProgram) {
        this.evenProgram = evenProgram;
    }

    public Program getYesterdayProgram() {
        return yesterdayProgram;
    }

    public void setYesterdayProgram(Program yesterdayProgram) {
        this.yesterdayProgram = yesterdayProgram;
    }

    public int getMornSowingDate() {
        return mornSowingDate;
    }

    public void setMornSowingDate(int mornSowingDate) {
        this.mornSowingDate = mornSowingDate;
    }

    public int getNoonSowingDate() {
        return noonSowingDate;
    }

    public void setNoonSowingDate(int noonSowingDate) {
        this.noonSowingDate = noonSowingDate;
    }

    public int getEvenSowingDate() {
        return evenSowingDate;
    }

    public void setEvenSowingDate(int evenSowingDate) {
        this.evenSowingDate = evenSowingDate;
    }

    public int getIsBabyHouse() {
        return isBabyHouse;
    }

    public void setIsBabyHouse(int isBabyHouse) {
        this.isBabyHouse = isBabyHouse;
    }

    /**
     * Because Program is not static, each instance keeps a reference to its enclosing ClubEntity
     * and must be created as club.new Program(), not with a bare new Program().
     */
    public class Program {

        private int id;
        private String programName;
        /**
         * The int and String ids are stored as given with no checks; ints read 0 and Strings read
         * null when unset.
         */
        private int ipinfoid;
        private String coverUrl;
        /**
         * Size is package-private. Code outside com.zalnenia.library.bean.home can call the public
         * getSize() but cannot name the Size type.
         */
        private Size size;
        private String vid;
        private String programPoster;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProgramName() {
            return programName;
        }

        public void setProgramName(String programName) {
            this.programName = programName;
        }

        public int getIpinfoid() {
            return ipinfoid;
        }

        public void setIpinfoid(int ipinfoid) {
            this.ipinfoid = ipinfoid;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public Size getSize() {
            return size;
        }

        public void setSize(Size size) {
            this.size = size;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getProgramPoster() {
            return programPoster;
        }

        public void setProgramPoster(String programPoster) {
            this.programPoster = programPoster;
        }

        /**
         * Size is a non-static inner class of Program, so it is created as program.new Size(); its
         * four ints have no range checks and read 0 until set.
         */
        class Size {

            private int sd;
            private int hd;
            private int fd;
            private int ld;

            public int getSd() {
                return sd;
            }

            public void setSd(int sd) {
                this.sd = sd;
            }

            public int getHd() {
                return hd;
            }

            public void setHd(int hd) {
                this.hd = hd;
            }

            public int getFd() {
                return fd;
            }

            public void setFd(int fd) {
                this.fd = fd;
            }

            public int getLd() {
                return ld;
            }

            public void setLd(int ld) {
                this.ld = ld;
            }
        }
    }
}
