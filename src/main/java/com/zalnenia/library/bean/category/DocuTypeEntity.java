/*
 * Holds a document type's numeric code, display name and sort value as a mutable bean; the getters
 * return exactly what the setters stored, with no checks or conversion.
 */
package com.zalnenia.library.bean.category;

public class DocuTypeEntity {
	private int docuType;
    private String docuTypeName;
    private int sortby;

    public int getDocuType() {
        return docuType;
    }

    public String getDocuTypeName() {
        return docuTypeName;
    }

    public int getSortby() {
        return sortby;
    }

    public void setDocuType(int docuType) {
        this.docuType = docuType;
    }

    public void setDocuTypeName(String docuTypeName) {
        this.docuTypeName = docuTypeName;
    }

    public void setSortby(int sortby) {
        this.sortby = sortby;
    }
}
