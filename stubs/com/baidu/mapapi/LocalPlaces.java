// Stand-in data for the Baidu location, geocoder and POI services: a small local table of places that
// LocationClient, GeoCoder and PoiSearch answer from. Not part of Baidu's SDK.
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LocalPlaces {

    /** One named place; coordinates are bd09ll. */
    public static final class Place {
        public final String name, province, city, district, town, street, streetNumber, adCode;
        public final double latitude, longitude;

        Place(String name, String province, String city, String district, String town,
              String street, String streetNumber, String adCode, double latitude, double longitude) {
            this.name = name;
            this.province = province;
            this.city = city;
            this.district = district;
            this.town = town;
            this.street = street;
            this.streetNumber = streetNumber;
            this.adCode = adCode;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /** Full address, e.g. 浙江省杭州市西湖区文三路259号 (the city is left out when it equals the province). */
        public String address() {
            return province + (city.equals(province) ? "" : city) + district + street + streetNumber;
        }
    }

    /** The first entry is where this device "is". */
    public static final List<Place> ALL = Arrays.asList(
            new Place("文三路自助洗衣房", "浙江省", "杭州市", "西湖区", "翠苑街道", "文三路", "259号", "330106", 30.2836, 120.1355),
            new Place("黄龙体育中心", "浙江省", "杭州市", "西湖区", "西溪街道", "黄龙路", "1号", "330106", 30.2747, 120.1377),
            new Place("浙大路学生洗衣房", "浙江省", "杭州市", "西湖区", "灵隐街道", "浙大路", "38号", "330106", 30.2693, 120.1290),
            new Place("西溪湿地", "浙江省", "杭州市", "西湖区", "蒋村街道", "天目山路", "518号", "330106", 30.2737, 120.0697),
            new Place("丰潭路公寓洗衣房", "浙江省", "杭州市", "拱墅区", "祥符街道", "丰潭路", "380号", "330105", 30.2985, 120.1112),
            new Place("武林广场", "浙江省", "杭州市", "拱墅区", "武林街道", "体育场路", "1号", "330105", 30.2770, 120.1693),
            new Place("人民广场", "上海市", "上海市", "黄浦区", "南京东路街道", "人民大道", "200号", "310101", 31.2371, 121.4802),
            new Place("虹桥路自助洗衣房", "上海市", "上海市", "徐汇区", "徐家汇街道", "虹桥路", "1号", "310104", 31.1990, 121.4432));

    private LocalPlaces() {
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestD = Double.MAX_VALUE;
        for (Place p : ALL) {
            double d = distance(lat, lng, p.latitude, p.longitude);
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    /** True when the keyword is empty or found in the place's name or address. */
    public static boolean matches(Place p, String keyword) {
        String k = keyword == null ? "" : keyword.replace(" ", "");
        return k.isEmpty() || p.name.contains(k) || p.address().contains(k);
    }

    /** True when the city text is empty or names the place's city (either text may contain the other). */
    public static boolean inCity(Place p, String city) {
        String c = city == null ? "" : city.trim();
        return c.isEmpty() || p.city.contains(c) || c.contains(p.city) || c.contains(p.city.replace("市", ""));
    }

    /** Places in the city whose name or address contains the keyword, in table order. */
    public static List<Place> search(String city, String keyword) {
        List<Place> out = new ArrayList<>();
        for (Place p : ALL) {
            if (inCity(p, city) && matches(p, keyword)) {
                out.add(p);
            }
        }
        return out;
    }
}
