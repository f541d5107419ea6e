package app.helper;

/**
 * Request parameter names, as the opaque tokens that CoreUtils.a takes.
 */
public class ApiKeys {
    /**
     * Each token is 32 upper-case hex characters, and all twelve differ from each other.
     */
    public static final String PARAM_MODE = "0B3E5F0C2A7D4E91B6C8D2F4A1E3C5B7";
    public static final String PARAM_TYPE = "1C4F6A1D3B8E5FA2C7D9E3A5B2F4D6C8";
    public static final String PARAM_APP_KEY = "2D2360986976F0862F98401ED10AA98F";
    public static final String PARAM_PLATFORM = "3E6B8C3F5DAA7BC4E9FBA5C7D4B6F8EA";
    public static final String PARAM_DEVICE_ID = "4F7C9D4A6EBB8CD5FAACB6D8E5C7A9FB";
    public static final String PARAM_APP_ID = "5A8DAE5B7FCC9DE6ABBDC7E9F6D8BAAC";
    public static final String PARAM_VERSION_CODE = "6B9EBF6C8ADDAEF7BCCED8FAA7E9CBBD";
    public static final String PARAM_VERSION_NAME = "7CAFCA7D9BEEBFA8CDDFE9ABB8FADCCE";
    public static final String PARAM_COUNTRY = "8DBADB8EACFFCAB9DEEAFABCC9ABEDDF";
    public static final String PARAM_DATA = "9ECBEC9FBDAADBCAEFFBABCDDABCFEEA";
    public static final String PARAM_SIGN = "AFDCFDAACEBBECDBFAACBCDEEBCDAFFB";
    public static final String PARAM_BODY = "BAEDAEBBDFCCFDECABBDCDEFFCDEBAAC";
}
