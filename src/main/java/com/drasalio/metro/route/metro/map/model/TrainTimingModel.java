/*
 * Holds one timing row: terminal station, time and a first flag, all strings. Being Serializable
 * lets FirstLastFragment store a list of these in its arguments Bundle.
 */
package com.drasalio.metro.route.metro.map.model;

import java.io.Serializable;

public class TrainTimingModel implements Serializable {
    private String terminal_station;
    private String time;
    /**
     * A string, not a boolean; time is likewise kept unparsed.
     */
    private String isFirst;

    public String getTerminal_station() {
        return terminal_station;
    }

    public void setTerminal_station(String terminal_station) {
        this.terminal_station = terminal_station;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }
}
