package com.talnodex.location;

public interface LocationProvider {
}
