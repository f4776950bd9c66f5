package com.talnodex.location;

public class LocationHelper {
}
