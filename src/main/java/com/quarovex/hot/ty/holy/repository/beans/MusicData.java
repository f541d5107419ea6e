package com.quarovex.hot.ty.holy.repository.beans;

import java.io.Serializable;

/**
 * One song of a search result.
 */
public class MusicData implements Serializable {
    public String id;
    public String name;
    /**
     * Fields without getters, such as duration and audiodownload, are read directly.
     */
    public int duration;
    public String artist_id;
    public String artist_name;
    public String releasedate;
    public String audiodownload;
    public String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtistName() {
        return artist_name;
    }

    public String getImage() {
        return image;
    }
}
