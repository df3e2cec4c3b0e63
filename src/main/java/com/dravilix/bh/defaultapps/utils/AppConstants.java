/*
 * Holds the fixed strings that the utilities share. These are the settings package and component
 * names, the APP_PKG_NAME_ strings, a fallback label, the "package" scheme, and the display label
 * of each default-app category. The category labels are collected into one array.
 */
package com.dravilix.bh.defaultapps.utils;

public class AppConstants
{
    public static final String APP_DETAILS_PACKAGE_NAME = "com.android.settings";
    public static final String APP_DETAILS_CLASS_NAME = "com.android.settings.InstalledAppDetails";
    public static final String APP_PKG_NAME_21 = "com.android.settings.ApplicationPkgName";
    public static final String APP_PKG_NAME_22 = "pkg";
    public static final String NO_APP_FOUND = "No App Found";

    public static final String SCHEME = "package";

    /**
     * Function constants
     */

    static public String CAT_AUDIO = "Audio";
    static public String CAT_AUDIO_STREAM = "Audio Stream";
    static public String CAT_BROWSER = "Browser";
    static public String CAT_CALENDER = "Calender";
    static public String CAT_CAMERA = "Camera";
    static public String CAT_CARDOCK = "Car Dock";
    static public String CAT_DESK_DOCK = "Desk Dock";
    static public String CAT_EMAIL = "Email";
    static public String CAT_LOCATIONS = "Locations";
    static public String CAT_LAUNCHER = "Launcher";
    static public String CAT_IMAGES = "Pictures";
    static public String CAT_MESSAGING = "Messaging";
    static public String CAT_VIDEO = "Video";
    static public String CAT_VIDEO_STREAM = "Video Stream";
    static public String CAT_PHONE_DIALER = "Phone";
    static public String CAT_PDF = "Pdf";
    static public String CAT_DOC = "Docs";
    static public String CAT_XLS = "Spreadsheets";
    static public String CAT_PPT = "Presentations";
    static public String CAT_ZIP = "ZIP Files";
    static public String CAT_RAR = "RAR Files";

    /**
     * The CAT_ fields are not final, and this array copies their values once, when the class
     * initializes. Assigning a new string to CAT_AUDIO later would leave "Audio" in the first
     * slot, while AppUtility.getIntentForApplication would compare against the new value. The
     * array lists all 21 labels, but in a different order from the declarations: for example,
     * CAT_IMAGES comes before CAT_LAUNCHER.
     */
    static public String[] CATEGORIES_LIST = new String[]{
            CAT_AUDIO, CAT_AUDIO_STREAM, CAT_BROWSER, CAT_CALENDER, CAT_CAMERA, CAT_CARDOCK,
            CAT_DESK_DOCK, CAT_EMAIL, CAT_IMAGES, CAT_LAUNCHER, CAT_LOCATIONS, CAT_MESSAGING,
            CAT_PHONE_DIALER, CAT_VIDEO, CAT_VIDEO_STREAM, CAT_DOC, CAT_PDF, CAT_PPT, CAT_XLS,
            CAT_RAR, CAT_ZIP
    };
}
