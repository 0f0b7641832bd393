/*
 * Plain bean for one feeder bus route: a route number and its two end points, each with a getter
 * and setter.
 */
package com.drasalio.metro.route.metro.map.model;

/**
 * Holds one feeder bus route; all three strings are null until set.
 */
public class FeederModel {
    private String route_no;
    /**
     * Nothing checks, trims or ties these values to a station.
     */
    private String from_addr;
    private String to_addr;

    public String getRoute_no() {
        return route_no;
    }

    public void setRoute_no(String route_no) {
        this.route_no = route_no;
    }

    public String getFrom_addr() {
        return from_addr;
    }

    public void setFrom_addr(String from_addr) {
        this.from_addr = from_addr;
    }

    public String getTo_addr() {
        return to_addr;
    }

    public void setTo_addr(String to_addr) {
        this.to_addr = to_addr;
    }

}
