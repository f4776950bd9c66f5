package com.talnodex.map;

public class MapMarker {
}
