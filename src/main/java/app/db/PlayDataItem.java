package app.db;

/**
 * Plain track entity with public fields. The getters add no logic, and nothing here checks for
 * null.
 */
public class PlayDataItem {
    public String id;
    public String url;
    public int duration;
    public String title;
    public String description;
    public String album;
    public String cover;
    public String lyrics;

    /**
     * Arguments are assigned to the fields of the same name. url comes second, right after id.
     */
    public PlayDataItem(String id,  String url, int duration, String title,
                        String description, String album, String cover, String lyrics) {
        this.id = id;
        this.url = url;
        this.duration = duration;
        this.title = title;
        this.description = description;
        this.album = album;
        this.cover = cover;
        this.lyrics = lyrics;
    }

    public String getTitle() {
        return title;
    }
    public String getDescription() {
        return description;
    }
    public String getCover() {
        return cover;
    }
    public int getDuration() {
        return duration;
    }
    public String getId() {
        return id;
    }
    public String getLyrics() {
        return lyrics;
    }
    public String getUrl() {
        return url;
    }
    public String getAlbum() {
        return album;
    }

    /**
     * The no-arg constructor leaves every field null except duration, which is 0.
     */
    public PlayDataItem(){
    }
}
