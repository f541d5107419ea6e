package app.db;

/**
 * Plain entity. Only type has a setter, so the other fields change only through direct field
 * access.
 */
public class LangOfflineItem {
    public long time;
    public String expr;
    public String result;
    public int type;

    public LangOfflineItem (long time, String expr, String result, int type) {
        this.time = time;
        this.expr = expr;
        this.result = result;
        this.type = type;
    }
    public String getExpr() {
        return expr;
    }
    public String getResult(){
        return result;
    }
    public long getTime() {
        return time;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }

    /**
     * The no-arg constructor leaves time and type at 0 and expr and result null.
     */
    public LangOfflineItem(){
    }
}
