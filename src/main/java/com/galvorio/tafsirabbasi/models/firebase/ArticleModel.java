/*
 * ArticleAdapter reads title and imageUrls and treats null as absent.
 */
package com.galvorio.tafsirabbasi.models.firebase;

/**
 * An article under lecture/english.
 */
public class ArticleModel {
    public String title;
    public String description;
    public String imageUrls;
    public String videoUrls;
    public String links;
}
