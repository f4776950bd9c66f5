package com.talnodex.map;

public class MapItem {
}
