// Stand-in for the QQ open SDK (a sign-in service that is not rebuilt): keeps the consent flag.
package com.tencent.tauth;

public class Tencent {

    public static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
