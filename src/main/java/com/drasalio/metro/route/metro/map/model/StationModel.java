/*
 * Carries one station's details as plain fields with getters and setters: ids, code, names in
 * English and Hindi, phone numbers, facility flags and connected lines. It implements
 * Serializable, so a StationModel can travel in a Bundle through putSerializable, the way
 * FirstLastFragment passes its TrainTimingModel list. Every field starts with a non-null default,
 * so getters return null only after a setter was given null.
 */
package com.drasalio.metro.route.metro.map.model;

import java.io.Serializable;

public class StationModel implements Serializable{
    /**
     * lineId and trainColor start as the string "0" rather than empty, and the line id is a string
     * here while station_id is an int.
     */
    private String lineId = "0";
    private String trainColor = "0";
    private int station_id = 0;
    private String station_code = "";
    private String station_name = "";
    private String station_hindi_name = "";
    private String mobile = "";
    private String landline = "";
    /**
     * These five facility fields are strings, not booleans, so callers test them by string
     * comparison against the values the data holds.
     */
    private String is_feeder = "";
    private String lifts = "";
    private String parking = "";
    private String is_platforms = "";
    private String is_gates = "";
    /**
     * All connected lines sit in one string; splitting it, if needed, is up to the caller.
     */
    private String ConnectedLines="";

    public String getStation_hindi_name() {
        return station_hindi_name;
    }

    public void setStation_hindi_name(String station_hindi_name) {
        this.station_hindi_name = station_hindi_name;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public int getStation_id() {
        return station_id;
    }

    public void setStation_id(int station_id) {
        this.station_id = station_id;
    }

    public String getStation_code() {
        return station_code;
    }

    public void setStation_code(String station_code) {
        this.station_code = station_code;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLandline() {
        return landline;
    }

    public void setLandline(String landline) {
        this.landline = landline;
    }

    public String getLifts() {
        return lifts;
    }

    public void setLifts(String lifts) {
        this.lifts = lifts;
    }

    public String getParking() {
        return parking;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public String getIs_platforms() {
        return is_platforms;
    }

    public void setIs_platforms(String is_platforms) {
        this.is_platforms = is_platforms;
    }

    public String getIs_gates() {
        return is_gates;
    }

    public void setIs_gates(String is_gates) {
        this.is_gates = is_gates;
    }

    public String getConnectedLines() {
        return ConnectedLines;
    }

    public void setConnectedLines(String connectedLines) {
        ConnectedLines = connectedLines;
    }

    public String getTrainColor() {
        return trainColor;
    }

    public void setTrainColor(String trainColor) {
        this.trainColor = trainColor;
    }

    public String getIs_feeder() {
        return is_feeder;
    }

    public void setIs_feeder(String is_feeder) {
        this.is_feeder = is_feeder;
    }
}
