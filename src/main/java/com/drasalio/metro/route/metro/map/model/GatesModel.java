/*
 * Holds one gate of a station: a gate number and a towards text as strings, and the station id as
 * an int.
 */
package com.drasalio.metro.route.metro.map.model;

public class GatesModel {
    private String gate_no;
    /**
     * Reads 0 until setStation_id is called; the two strings start null.
     */
    private int station_id = 0;
    private String towards;

    public String getGate_no() {
        return gate_no;
    }

    public void setGate_no(String gate_no) {
        this.gate_no = gate_no;
    }

    public int getStation_id() {
        return station_id;
    }

    public void setStation_id(int station_id) {
        this.station_id = station_id;
    }

    public String getTowards() {
        return towards;
    }

    public void setTowards(String towards) {
        this.towards = towards;
    }

}
