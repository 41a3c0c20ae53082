package com.soltarex.android.Bishop.SchoolApp;

/**
 * One group of the drawer menu; its name is the GroupMenu text of the server's menu. The drawer
 * uses the object itself as the key of its child and icon maps.
 */
public class ExpandedMenuModel {

    String iconName = "";

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
}
