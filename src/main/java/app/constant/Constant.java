/*
 * Gathers the server endpoints and a set of process-wide static values in one place. Most fields
 * are non-final, so any screen can read or overwrite them, and a change made by one is seen by all
 * others. Nothing here is saved, so these values go back to their initial ones whenever the class
 * is loaded again.
 */
package app.constant;

import android.os.Environment;

public class Constant {
    public static final long REQUIRED_TIME = 300000;

    /**
     * Ends with a slash, so a file name appended directly lands inside this folder.
     */
    public static String Radio_Image_URL = "http://www.stations.example/rnadmin/street/site-img/radioimg/";
    public static String Radio_GENRE_URL = "http://www.stations.example/rnadmin/radioapi/radiocategory.php";
    /**
     * Ends in "cat_id=", so callers append the category id directly.
     */
    public static String Radio_GENRE_STATIONS_URL = "http://www.stations.example/rnadmin/radioapi/radiostation.php?cat_id=";
    public static String Radio_GENRE_IMAGE_URL = "http://www.stations.example/rnadmin/street/site-img/category/";
    /**
     * Ends in "genreid=", so the genre id is appended directly.
     */
    public static String Radio_COUNTRY_STATIONS_URL = "http://www.stations.example/rnadmin/radioapi/bycountry?&genreid=";
    public static final String RECENT_URL = "http://www.stations.example/rnadmin/radioapi/radiostation.php?recentstation=recent";

    public static String ARTIST = "";
    public static String ALBUM = "";
    public static String LAST_FM_KEY_NEW = "";
    public static String IMAGE = "yy";
    public static String COUNTRY_API_URL = "http://www.stations.example/rnadmin/radioapi/radiocountry.php";
    public static String POPULAR_STATIONS_URL = "http://www.stations.example/rnadmin/populartracks.html";
    public static String POPULAR_INCREMENT_API = "http://www.stations.example/rnadmin/increment-popular.html";
    /**
     * The folder named as the app (app_name). Built once, when the class loads. Later changes to
     * external storage are not picked up.
     */
    public static String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Radio";
    /**
     * From here down are mutable flags and labels that screens share through static access instead
     * of passing them to each other.
     */
    public static String NativesAds = "";
    public static boolean isAdShown = true;
    public static String FRAGMENT_TITLE = "";
    public static int DEFAULT_POSITION = 0;
    public static boolean IS_PLAYING = false;
    public static String GENRE_ID = "";
    public static String STATION_LIST_TITLE = "";
    public static boolean time = false;

}
