package app.helper.prefs;

public interface PreferenceOwner {
    void load();
}
