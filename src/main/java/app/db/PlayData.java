package app.db;

/**
 * One queued analytics event: its time (the row key), its name and up to four name/value pairs.
 */
public class PlayData {
    /**
     * The row key: saved with insertOrReplace, a second event with the same time replaces the
     * first.
     */
    public long time;
    public String eventName;
    public String paramName1;
    public String paramValue1;
    public String paramName2;
    public String paramValue2;
    public String paramName3;
    public String paramValue3;
    public String paramName4;
    public String paramValue4;

    /**
     * Arguments go name then value, pair by pair; a swapped pair stores the value as the name and
     * still compiles.
     */
    public PlayData(long time, String eventName, String paramName1, String paramValue1,
                    String paramName2, String paramValue2, String paramName3, String paramValue3,
                    String paramName4, String paramValue4) {
        this.time = time;
        this.eventName = eventName;
        this.paramName1 = paramName1;
        this.paramValue1 = paramValue1;
        this.paramName2 = paramName2;
        this.paramValue2 = paramValue2;
        this.paramName3 = paramName3;
        this.paramValue3 = paramValue3;
        this.paramName4 = paramName4;
        this.paramValue4 = paramValue4;
    }

    public long getTime() {
        return time;
    }

    /**
     * Changing the time changes which row this event is when it is saved next.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public String getEventName() {
        return eventName;
    }

    public String getParamName1() {
        return paramName1;
    }

    public String getParamValue1() {
        return paramValue1;
    }

    public String getParamName2() {
        return paramName2;
    }

    public String getParamValue2() {
        return paramValue2;
    }

    public String getParamName3() {
        return paramName3;
    }

    public String getParamValue3() {
        return paramValue3;
    }

    public String getParamName4() {
        return paramName4;
    }

    public String getParamValue4() {
        return paramValue4;
    }
}
