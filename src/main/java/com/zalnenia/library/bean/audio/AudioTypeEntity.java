/*
 * Holds one selectable category entry: an int id, a display name and a selection flag that starts
 * false. The fields are public and also wrapped by accessors, so direct field writes and setter
 * calls change the same state.
 */
package com.zalnenia.library.bean.audio;

public class AudioTypeEntity {

    public int audioTypId;
    public String audioTypName;
    public boolean select = false;


    public int getAudioTypId() {
        return audioTypId;
    }

    public String getAudioTypName() {
        return audioTypName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setAudioTypId(int audioTypId) {
        this.audioTypId = audioTypId;
    }

    public void setAudioTypName(String audioTypName) {
        this.audioTypName = audioTypName;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
