package com.talnodex.map;

public class PolygonHolder {
}
