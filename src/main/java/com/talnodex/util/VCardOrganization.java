/*
 * Holds one parsed ORG value's name, department and title, each of which defaults to an empty
 * string.
 */
package com.talnodex.util;

class VCardOrganization
{
    final VCardParser owner;
    public String name;
    public String department;
    public String title;

    VCardOrganization(final VCardParser owner)
    {
        this.owner = owner;
        this.name = "";
        this.department = "";
        this.title = "";
    }
}
