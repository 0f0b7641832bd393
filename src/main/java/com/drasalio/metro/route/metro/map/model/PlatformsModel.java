/*
 * Holds one platform: its number and towards text as strings and the id of the station it leaves
 * from as an int.
 */
package com.drasalio.metro.route.metro.map.model;

public class PlatformsModel {
    private String platform_no;
    /**
     * Reads 0 until set; the two strings start null.
     */
    private int from_station_id;
    private String towards;

    public int getFrom_station_id() {
        return from_station_id;
    }

    public void setFrom_station_id(int from_station_id) {
        this.from_station_id = from_station_id;
    }

    public String getPlatform_no() {
        return platform_no;
    }

    public void setPlatform_no(String platform_no) {
        this.platform_no = platform_no;
    }

    public String getTowards() {
        return towards;
    }

    public void setTowards(String towards) {
        this.towards = towards;
    }

}
