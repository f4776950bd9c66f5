package com.talnodex.map;

public class MapOptions {
}
