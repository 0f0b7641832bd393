/*
 * Holds one tourist spot: its name, address, image path and nearest metro station, all as strings
 * that stay null until set.
 */
package com.drasalio.metro.route.metro.map.model;

public class TouristGuideModel {
    private String ts_name;
    /**
     * Stored as text, not as a station id or StationModel, so matching it to a station means
     * comparing text.
     */
    private String nearest_metro;
    private String  ts_address;
    private String img_path;

    public String getTs_name() {
        return ts_name;
    }

    public void setTs_name(String ts_name) {
        this.ts_name = ts_name;
    }

    public String getNearest_metro() {
        return nearest_metro;
    }

    public void setNearest_metro(String nearest_metro) {
        this.nearest_metro = nearest_metro;
    }

    public String getTs_address() {
        return ts_address;
    }

    public void setTs_address(String ts_address) {
        this.ts_address = ts_address;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }
}
