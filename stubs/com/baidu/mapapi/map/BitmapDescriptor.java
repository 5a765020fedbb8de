// Stand-in for Baidu Map SDK's BitmapDescriptor: the app only declares a field of this type.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
