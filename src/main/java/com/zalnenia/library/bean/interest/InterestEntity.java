/*
 * Holds a name, a description string and a list of nested Vos groups, each carrying an int type, a
 * subtitle string and a list of HomeEntity.subject items; all state is plain fields read and
 * written through getters and setters, with no checks or defaults.
 */
package com.zalnenia.library.bean.interest;

import com.zalnenia.library.bean.home.HomeEntity;

import java.util.List;

public class InterestEntity {

    private String descp;
    private String name;
    private List<Vos> vos;

    public String getDescp() {
        return descp;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Vos> getVos() {
        return vos;
    }

    public void setVos(List<Vos> vos) {
        this.vos = vos;
    }

    /**
     * Vos is a non-static inner class, so code outside InterestEntity can only create one through
     * an existing outer instance, as in outer.new Vos().
     */
    public class Vos {
        private int newType;
        private String ipSubtitle;
        private List<HomeEntity.subject> subs;

        public int getNewType() {
            return newType;
        }

        public void setNewType(int newType) {
            this.newType = newType;
        }

        public String getIpSubtitle() {
            return ipSubtitle;
        }

        public void setIpSubtitle(String ipSubtitle) {
            this.ipSubtitle = ipSubtitle;
        }

        public List<HomeEntity.subject> getSubs() {
            return subs;
        }

        public void setSubs(List<HomeEntity.subject> subs) {
            this.subs = subs;
        }

    }
}
