package com.talnodex.map;

public class MapController {
}
