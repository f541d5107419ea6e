/*
 * Holds one playable track's details as public fields, all strings except the integer duration.
 * The full constructor fills every field and getters read each one back. There are no setters, so
 * any change goes through the fields directly.
 */
package app.db;

public class PlayDataItem {
    public String id;
    public String name;
    public int duration;
    public String artistId;
    public String artistName;
    public String releaseDate;
    public String audiodownload;
    public String image;

    /**
     * Arguments are assigned to the fields of the same name. name comes second, right after id.
     */
    public PlayDataItem(String id,  String name, int duration, String artistId,
                        String artistName, String releaseDate, String audiodownload, String image) {
        this.id = id;
        this.name = name;
        this.duration = duration;
        this.artistId = artistId;
        this.artistName = artistName;
        this.releaseDate = releaseDate;
        this.audiodownload = audiodownload;
        this.image = image;
    }

    public String getArtistId() {
        return artistId;
    }
    public String getArtistName() {
        return artistName;
    }
    public String getAudiodownload() {
        return audiodownload;
    }
    public int getDuration() {
        return duration;
    }
    public String getId() {
        return id;
    }
    public String getImage() {
        return image;
    }
    public String getName() {
        return name;
    }
    public String getReleaseDate() {
        return releaseDate;
    }

    /**
     * Leaves every string null and duration at 0, so callers must fill the public fields
     * themselves.
     */
    public PlayDataItem(){
    }
}
