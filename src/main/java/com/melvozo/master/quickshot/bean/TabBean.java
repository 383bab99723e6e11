/*
 * Pairs the selected and unselected drawable resource ids of one bottom-bar tab and hands them
 * unchanged to the tab layout, which swaps the icon as the selection moves.
 */
package com.melvozo.master.quickshot.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of the bottom bar: its selected and unselected icons.
 */
public class TabBean implements CustomTabEntity {
    private int selectedIcon;
    private int unselectedIcon;

    public TabBean(int selectedIcon, int unselectedIcon) {
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
