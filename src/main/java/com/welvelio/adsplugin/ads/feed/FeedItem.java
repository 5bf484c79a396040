/*
 * Plain holder for one feed entry's text fields and image address; nothing is checked or parsed,
 * so any field may be null.
 */
package com.welvelio.adsplugin.ads.feed;

public class FeedItem {
    public String guid;
    public String title;
    public String link;
    public String description;
    public String pubDate;
    public String imageUrl;

    public FeedItem(String guid, String title, String link, String description, String pubDate, String imageUrl) {
        this.guid = guid;
        this.title = title;
        this.link = link;
        this.description = description;
        this.pubDate = pubDate;
        this.imageUrl = imageUrl;
    }
}
