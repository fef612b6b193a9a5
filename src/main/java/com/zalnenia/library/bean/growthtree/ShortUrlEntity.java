package com.zalnenia.library.bean.growthtree;

/**
 * A short form of a long URL, for QR codes.
 */
public class ShortUrlEntity {
    private String shortUrl;

    public String getShortUrl() {
        return shortUrl;
    }

}
