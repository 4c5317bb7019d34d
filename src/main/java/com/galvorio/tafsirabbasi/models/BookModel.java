/*
 * One row of the book list. Header rows hold only a label in book_name, while book rows carry id,
 * name, tag and url, and their download progress and status are set afterwards.
 */
package com.galvorio.tafsirabbasi.models;

import com.galvorio.tafsirabbasi.viewmodel.DownloadStatus;

/**
 * A row of the book list: a book, or a header that carries only its label.
 */
public class BookModel {
    public String book_id;
    private String book_name;
    private String tag;
    private String url;
    /**
     * Fixed by whichever constructor is used: the one-argument form always makes a header.
     */
    private final boolean header;
    private int downloadProgress;
    private DownloadStatus downloadStatus;

    /**
     * For headers the id, tag, url and download status stay null and the progress stays 0.
     */
    public BookModel(String header_name) {
        this.book_name = header_name;
        this.header = true;
    }

    public BookModel(String book_id, String book_name, String tag, String url) {
        this.book_id = book_id;
        this.book_name = book_name;
        this.tag = tag;
        this.url = url;
        this.header = false;
    }

    public boolean isHeader() {
        return header;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setDownloadStatus(DownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
