package com.talnodex.map;

public class CircleHolder {
}
