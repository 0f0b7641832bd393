/*
 * Holds one app entry as five strings, filled through setters and read through getters with no
 * checks or conversion; every field stays null until its setter runs.
 */
package com.drasalio.metro.route.metro.map.model;

public class AdAppData {
    private String AppName;
    private String Type;
    private String Thumbimg;
    private String ImagePath;
    private String PackageName;

    public String getImagepath() {
        return ImagePath;
    }

    public void setImagepath(String imagepath) {
        ImagePath = imagepath;
    }

    public String getAppName() {
        return AppName;
    }

    /**
     * Accessor prefixes mix get, Get and Set, so callers must use each name exactly as written
     * here.
     */
    public void SetAppName(String appName) {
        AppName = appName;
    }

    public String GetType() {
        return Type;
    }

    public void SetType(String type) {
        Type = type;
    }

    public String GetPackageName() {
        return PackageName;
    }

    public void SetPackageName(String packagename) {
        PackageName = packagename;
    }


    public String GetThumb() {
        return Thumbimg;
    }

    public void SetThumb(String thumb) {
        Thumbimg = thumb;
    }
}
