/*
 * Holds one game entry as five strings with the same accessor names as AdAppData, though the two
 * classes share no type; every field stays null until set.
 */
package com.drasalio.metro.route.metro.map.model;

public class AdGameData {
    private String GameName;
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

    /**
     * getAppName and SetAppName read and write GameName, as there is no AppName field here.
     */
    public String getAppName() {
        return GameName;
    }

    public void SetAppName(String appName) {
        GameName = appName;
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
