/*
 * Holds the parts of one parsed ADR value. Every part starts as an empty string, so parts that are
 * never set concatenate and serialize as "" rather than null.
 */
package com.talnodex.util;

class VCardAddress
{
    final VCardParser owner;
    public String country;
    public String region;
    public String locality;
    public String street;
    public String extended;
    public String postalCode;

    VCardAddress(final VCardParser owner)
    {
        this.owner = owner;
        this.country = "";
        this.region = "";
        this.locality = "";
        this.street = "";
        this.extended = "";
        this.postalCode = "";
    }
}
