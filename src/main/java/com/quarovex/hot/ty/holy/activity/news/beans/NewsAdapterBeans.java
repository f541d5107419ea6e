package com.quarovex.hot.ty.holy.activity.news.beans;

/**
 * One news item of the feed, with its read flag.
 */
public class NewsAdapterBeans {
    /**
     * source is a plain string, not a nested object.
     */
    public String source;
    public String author;
    public String title;
    public String description;
    public String url;
    public String urlToImage;
    /**
     * Kept as a number; callers decide how to turn it into a date.
     */
    public long publishedAt;
    public String content;
    /**
     * False on every new item until setHasRead or a direct write changes it, since all fields are
     * public.
     */
    public boolean hasRead;

    public void setSource(String source) {
        this.source = source;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlToImage(String urlToImage) {
        this.urlToImage = urlToImage;
    }

    public void setPublishedAt(long publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Named isHasRead so tools that pair is/set names find the hasRead property.
     */
    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }
}
