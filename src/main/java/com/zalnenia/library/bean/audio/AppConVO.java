/*
 * Plain mutable record of name, img, key and value strings plus a list of AppSubConVO children,
 * with one getter and setter per field and no other logic.
 */
package com.zalnenia.library.bean.audio;

import java.util.List;

public class AppConVO {

    private String name;
    private String img;
    private String key;
    private String value;

    /**
     * The list is null until set and is shared with the caller, because the setter and getter pass
     * the same reference through.
     */
    private List<AppSubConVO> subConVOS;

    public String getImg() {
        return img;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public List<AppSubConVO> getSubConVOS() {
        return subConVOS;
    }

    public String getValue() {
        return value;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubConVOS(List<AppSubConVO> subConVOS) {
        this.subConVOS = subConVOS;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
