/*
 * Pairs a line id, kept as a string, with an int color code.
 */
package com.drasalio.metro.route.metro.map.model;

public class LineModel {
    private String line_id;
    /**
     * Reads -1 until setColor_code is called.
     */
    private int color_code = -1;

    public String getLine_id() {
        return line_id;
    }

    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    public int getColor_code() {
        return color_code;
    }

    public void setColor_code(int color_code) {
        this.color_code = color_code;
    }

}
