// Stand-in for the FlycoTabLayout library's tab entry, which no registry serves.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
