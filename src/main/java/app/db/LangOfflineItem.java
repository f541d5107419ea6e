package app.db;

/**
 * Plain entity. Only status has a setter, so the other fields change only through direct field
 * access.
 */
public class LangOfflineItem {
    public long id;
    public String name;
    public String path;
    public int status;

    public LangOfflineItem (long id, String name, String path, int status) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.status = status;
    }
    public String getName() {
        return name;
    }
    public String getPath(){
        return path;
    }
    public long getId() {
        return id;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The no-arg constructor leaves id and status at 0 and name and path null.
     */
    public LangOfflineItem(){
    }
}
