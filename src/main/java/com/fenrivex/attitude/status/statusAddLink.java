/*
 * A static base URL, two API endpoint URLs built on it, and a mutable global ad flag.
 */
package com.fenrivex.attitude.status;

public class statusAddLink {

    public final static String mainaddurl="http://status.example/";

    public static boolean adactive = true;

    public static final String loadurlap=mainaddurl+"api/addid.php";

    public static final String clickcounter=mainaddurl+"api/add_click_count.php";

}
