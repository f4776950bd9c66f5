package com.talnodex.map;

public class MapPoint<T> {
}
