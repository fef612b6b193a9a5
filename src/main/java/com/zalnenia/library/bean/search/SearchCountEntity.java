/*
 * Holds six independent int tallies, one per result kind, each read and written only through its
 * own getter and setter with no validation or cross-field logic.
 */
package com.zalnenia.library.bean.search;

public class SearchCountEntity{

    /**
     * Every count starts at 0 until its setter runs, so a count that was never set reads as zero
     * rather than as missing; negative values are stored as given.
     */
    private int albumCount;
    private int dramaCount;
    private int filmCount;
    private int movieSeasonCount;
    private int seasonCount;
    private int songCount;

    public int getAlbumCount() {
        return albumCount;
    }

    public int getDramaCount() {
        return dramaCount;
    }

    public int getFilmCount() {
        return filmCount;
    }

    public int getMovieSeasonCount() {
        return movieSeasonCount;
    }

    public int getSeasonCount() {
        return seasonCount;
    }

    public int getSongCount() {
        return songCount;
    }

    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }

    public void setDramaCount(int dramaCount) {
        this.dramaCount = dramaCount;
    }

    public void setFilmCount(int filmCount) {
        this.filmCount = filmCount;
    }

    public void setMovieSeasonCount(int movieSeasonCount) {
        this.movieSeasonCount = movieSeasonCount;
    }

    public void setSeasonCount(int seasonCount) {
        this.seasonCount = seasonCount;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }
}
