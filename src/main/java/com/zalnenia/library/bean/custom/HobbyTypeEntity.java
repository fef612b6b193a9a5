/*
 * Mutable bean for one selectable item: a selection flag, three mapping strings, a number and a
 * name, each read and written through a plain getter and setter with no validation.
 */
package com.zalnenia.library.bean.custom;

/**
 * 描述：初心属性值
 */
public class HobbyTypeEntity {
    /**
     * 是否选中
     */
    private boolean select;
    /**
     * appAllMapping
     */
    private String appMapping;
    /**
     * appCheckedMapping
     */
    private String appMappingChecked;
    /**
     * ottAllMapping
     */
    private String ottMapping;
    /**
     * initiationNo
     */
    private int initiationNo;
    /**
     * name
     */
    private String name;

    /**
     * False on a new instance until setSelect(true) is called, since boolean fields default to
     * false.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getAppMapping() {
        return appMapping;
    }

    public void setAppMapping(String appMapping) {
        this.appMapping = appMapping;
    }

    public String getAppMappingChecked() {
        return appMappingChecked;
    }

    public void setAppMappingChecked(String appMappingChecked) {
        this.appMappingChecked = appMappingChecked;
    }

    /**
     * Reads 0 on a new instance, the int default, so 0 cannot be told apart from a value that was
     * never set.
     */
    public int getInitiationNo() {
        return initiationNo;
    }

    public void setInitiationNo(int initiationNo) {
        this.initiationNo = initiationNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOttMapping() {
        return ottMapping;
    }

    public void setOttMapping(String ottMapping) {
        this.ottMapping = ottMapping;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while select and initiationNo print bare, so
        // a null string shows as 'null'. ottMapping prints last, after name, not in declaration
        // order.
        return "HobbyTypeEntity{" +
                "select=" + select +
                ", appMapping='" + appMapping + '\'' +
                ", appMappingChecked='" + appMappingChecked + '\'' +
                ", initiationNo=" + initiationNo +
                ", name='" + name + '\'' +
                ", ottMapping='" + ottMapping + '\'' +
                '}';
    }
}
