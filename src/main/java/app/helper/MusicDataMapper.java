package app.helper;

import com.quarovex.hot.ty.holy.repository.beans.MusicData;

import app.db.PlayDataItem;

public class MusicDataMapper {
    /**
     * Fills PlayDataItem in its column order: id, name, duration, artist id, artist name, release
     * date, audio URL, cover URL. Null gives null.
     */
    public static PlayDataItem convert(MusicData data) {
        if (data == null) {
            return null;
        }
        // All arguments are positional; two of the same type swapped would still compile.
        return new PlayDataItem(data.id, data.name, data.duration, data.artist_id, data.artist_name,
                data.releasedate, data.audiodownload, data.image);
    }
}
