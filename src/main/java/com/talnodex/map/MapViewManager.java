package com.talnodex.map;

public class MapViewManager {
}
