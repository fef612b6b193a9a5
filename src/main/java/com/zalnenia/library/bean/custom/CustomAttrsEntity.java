/*
 * Plain mutable holder pairing a list of ChildIpEntity with a list of HobbyTypeEntity; each setter
 * keeps the caller's list reference as given, with no copy or null check.
 */
package com.zalnenia.library.bean.custom;

import java.util.List;

/**
 * 描述：个人定制化
 */
public class CustomAttrsEntity {
    private List<ChildIpEntity> ips;
    private List<HobbyTypeEntity> initSts;

    public List<ChildIpEntity> getIps() {
        return ips;
    }

    public void setIps(List<ChildIpEntity> ips) {
        this.ips = ips;
    }

    public List<HobbyTypeEntity> getInitSts() {
        return initSts;
    }

    public void setInitSts(List<HobbyTypeEntity> initSts) {
        this.initSts = initSts;
    }

    @Override
    public String toString() {
        // Each list prints through List.toString, which renders every element with its own
        // toString; a list never set prints as null.
        return "CustomAttrsEntity{" +
                "ips=" + ips +
                ", initSts=" + initSts +
                '}';
    }
}
