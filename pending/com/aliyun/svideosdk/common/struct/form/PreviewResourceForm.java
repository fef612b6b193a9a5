/*
 * Deprecated serializable bean for one previewable resource. It holds text fields, a numeric id,
 * new-flag, level and sort values, and a list of PreviewPasterForm entries. Each field has a plain
 * getter and setter that store or return the value as is.
 */
package com.aliyun.svideosdk.common.struct.form;

import com.aliyun.Visible;

import java.io.Serializable;
import java.util.List;

@Deprecated
@Visible
public class PreviewResourceForm implements Serializable {

    private String description;
    private String icon;
    private int id;
    private int isNew;
    private int level;
    private String name;
    private String preview;
    private int sort;
    /**
     * setPasterList and getPasterList store and return this list reference without copying, so
     * changes made through either side show in the form. When the form is serialized, the list's
     * elements are written too and must be serializable.
     */
    private List<PreviewPasterForm> pasterList;

    /**
     * Because it is transient, Java serialization skips it. A deserialized form reads false here
     * until setMore is called.
     */
    private transient boolean isMore;

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public List<PreviewPasterForm> getPasterList() {
        return pasterList;
    }

    public String getPreview() {
        return preview;
    }

    public int getSort() {
        return sort;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPasterList(List<PreviewPasterForm> pasterList) {
        this.pasterList = pasterList;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
