package com.talnodex.map;

public class MapPolyline {
}
