// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served): the answer for one
// permission, or for several combined (name joined, granted only when all are).
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
