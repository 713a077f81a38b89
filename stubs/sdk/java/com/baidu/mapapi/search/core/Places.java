package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the Baidu map stand-in, not of the SDK: the places it knows, read once from the data
 * file places.txt beside this class (name, address, province, city, district, latitude,
 * longitude; tab-separated). Reverse geocoding, nearby search and the location client's address
 * all answer from it.
 */
public class Places {
    /** How far from a known place a point still gets its city and district, in metres. */
    public static final double CITY_RANGE = 50000;
    static List<PoiInfo> places;

    public static synchronized List<PoiInfo> all() {
        if (places == null) {
            List<PoiInfo> list = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Places.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] f = line.split("\t");
                    if (line.startsWith("#") || f.length < 7) {
                        continue;
                    }
                    PoiInfo poi = new PoiInfo();
                    poi.name = f[0];
                    poi.address = f[1];
                    poi.province = f[2];
                    poi.city = f[3];
                    poi.area = f[4];
                    poi.location = new LatLng(Double.parseDouble(f[5]), Double.parseDouble(f[6]));
                    list.add(poi);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            places = list;
        }
        return places;
    }

    /** The places within radius metres of the point, nearest first. */
    public static List<PoiInfo> near(final LatLng point, double radius) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo poi : all()) {
            if (DistanceUtil.getDistance(point, poi.location) <= radius) {
                found.add(poi);
            }
        }
        Collections.sort(found, (a, b) -> Double.compare(DistanceUtil.getDistance(point, a.location),
                DistanceUtil.getDistance(point, b.location)));
        return found;
    }

    /** The address of a point: a known place's within radius, else its district's; null far from all. */
    public static String addressOf(LatLng point, double radius) {
        List<PoiInfo> around = near(point, CITY_RANGE);
        if (around.isEmpty()) {
            return null;
        }
        PoiInfo nearest = around.get(0);
        if (DistanceUtil.getDistance(point, nearest.location) <= radius) {
            return nearest.address;
        }
        return nearest.city + nearest.area;
    }
}
