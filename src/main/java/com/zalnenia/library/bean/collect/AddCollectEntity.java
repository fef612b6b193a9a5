/*
 * Builds a collect request from an int collection type plus a list of DramaInfo entries, each
 * holding three int ids, all exposed through plain getters and setters.
 */
package com.zalnenia.library.bean.collect;

import java.util.List;

public class AddCollectEntity {
    private int collType;
    private List<DramaInfo> userCollectionReqs;

    public int getCollType() {
        return collType;
    }

    public List<DramaInfo> getUserCollectionReqs() {
        return userCollectionReqs;
    }

    public void setCollType(int collType) {
        this.collType = collType;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getUserCollectionReqs; a null argument is kept as null.
     */
    public void setUserCollectionReqs(List<DramaInfo> userCollectionReqs) {
        this.userCollectionReqs = userCollectionReqs;
    }

    public static class DramaInfo {
        private int dmId;
        private int ipId;
        private int vdId;

        public int getDmId() {
            return dmId;
        }

        public int getIpId() {
            return ipId;
        }

        public int getVdId() {
            return vdId;
        }

        public void setDmId(int dmId) {
            this.dmId = dmId;
        }

        public void setIpId(int ipId) {
            this.ipId = ipId;
        }

        public void setVdId(int vdId) {
            this.vdId = vdId;
        }
    }
}
