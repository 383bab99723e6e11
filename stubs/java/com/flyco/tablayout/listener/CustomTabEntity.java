// Stand-in for the FlycoTabLayout library's tab entry.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
