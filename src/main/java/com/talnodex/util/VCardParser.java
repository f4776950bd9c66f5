/*
 * Parses vCard text once, in the constructor, one line at a time. Each line is matched by its
 * property prefix and fills either a single field (name, version, author) or one of the lists
 * (phones, emails, titles, urls, ims, addresses, organizations). The getters and toJson only read
 * this state: toJson turns the lists into arrays of small objects whose keys are localized
 * resource strings. Every exception is caught, so a failure leaves whatever was parsed up to that
 * point.
 */
package com.talnodex.util;

import android.util.Log;

import com.talnodex.log.Logger;
import com.talnodex.StringResources;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.waiqin.R;

import java.util.ArrayList;

public class VCardParser
{
    String name = "";
    String version = "";
    String author = "";
    /**
     * Each entry keeps the TEL line after its first ';', for example "TYPE=CELL:123", and
     * buildPhones later splits it at the last ':'.
     */
    ArrayList<String> phones = new ArrayList<String>();
    ArrayList<String> emails = new ArrayList<String>();
    ArrayList<String> titles = new ArrayList<String>();
    ArrayList<String> urls = new ArrayList<String>();
    ArrayList<String> ims = new ArrayList<String>();
    ArrayList<VCardAddress> addresses = new ArrayList<VCardAddress>();
    ArrayList<VCardOrganization> organizations = new ArrayList<VCardOrganization>();

    /**
     * Field initializers run before this body, so parse always starts from the empty defaults.
     */
    public VCardParser(String s)
    {
        this.parse(s);
    }

    /**
     * Always returns true, whatever parse found.
     */
    public boolean isValid()
    {
        return true;
    }

    void parse(final String s)
    {
        Log.e("VCardParser", "s=" + s);
        // A null s throws at split; the exception is caught, so every field keeps its default.
        try
        {
            // Splitting on an optional '\r' before "\n" keeps CRLF line endings out of every
            // stored value.
            final String[] split = s.split("\r?\n");
            for (String tmp:split)
            {
                // Matching uses case-sensitive prefixes in this order, and lines such as BEGIN,
                // END or N match no branch and are skipped.
                if (tmp.startsWith("VERSION"))
                {
                    // Takes everything after the first ':', so "VERSION:3.0" gives "3.0".
                    this.version = tmp.substring(tmp.indexOf(":") + 1);
                }
                else if (tmp.startsWith("FN"))
                {
                    // decodeValue returns its argument unchanged, so both branches store the same
                    // text; for example, "FN;CHARSET=UTF-8:Sales Desk" gives "Sales Desk".
                    if (tmp.indexOf("CHARSET") >= 0)
                    {
                        this.name = this.decodeValue(tmp.substring(tmp.lastIndexOf(":") + 1));
                    }
                    else
                    {
                        this.name = tmp.substring(tmp.lastIndexOf(":") + 1);
                    }

                }
                else if (tmp.startsWith("TEL"))
                {
                    // When the line has no ';', indexOf returns -1 and the whole line, for example
                    // "TEL:123", is kept.
                    this.phones.add(tmp.substring(tmp.indexOf(";") + 1));
                }
                else if (tmp.startsWith("EMAIL"))
                {
                    // EMAIL, ADR, ORG, TITLE, AUTHOR and X-IS-IM lines keep only the text after
                    // the last ':', so anything before a colon inside the value is dropped.
                    this.emails.add(tmp.substring(tmp.lastIndexOf(":") + 1));
                }
                else if (tmp.startsWith("ADR"))
                {
                    final VCardAddress parseAddress = this.parseAddress(tmp.substring(tmp.lastIndexOf(":") + 1));
                    this.addresses.add(parseAddress);
                }
                else if (tmp.startsWith("ORG"))
                {
                    final VCardOrganization parseOrg = this.parseOrganization(tmp.substring(tmp.lastIndexOf(":") + 1));
                    this.organizations.add(parseOrg);
                }
                else if (tmp.startsWith("TITLE"))
                {
                    this.titles.add(tmp.substring(tmp.lastIndexOf(":") + 1));
                }
                else if (tmp.startsWith("URL"))
                {
                    this.urls.add(tmp.substring(tmp.indexOf(":") + 1));
                }
                else if (tmp.startsWith("AUTHOR"))
                {
                    this.author = tmp.substring(tmp.lastIndexOf(":") + 1);
                }
                else
                {
                    // Only X-IS-IM lines reach ims; every other unmatched line is skipped.
                    if (!tmp.startsWith("X-IS-IM"))
                    {
                        continue;
                    }
                    this.ims.add(tmp.substring(tmp.lastIndexOf(":") + 1));
                }

            }
        }
        catch (Exception ex)
        {
            // Entries added before the failing line are kept.
            Logger.error("VcardParser","VcardParser exception, errmsg=" + ex.getMessage());
        }
    }

    /**
     * Returns s unchanged; no decoding takes place.
     */
    String decodeValue(final String s)
    {
        return s;
    }

    /**
     * Maps an ADR value by position: part 0 is dropped, and parts 1 to 6 become extended, street,
     * locality, region, postal code and country.
     */
    VCardAddress parseAddress(final String addressValue)
    {
        final VCardAddress vCardAddress = new VCardAddress(this);

        try
        {
                final String[] array = addressValue.split(";", -1);
            // The -1 limit keeps trailing empty strings, so "a;b;c;d;e;f;" gives 7 parts and maps
            // by position.
            if (array.length < 7)
            {
                // With fewer than 7 parts, the parts are joined in reverse order with no separator
                // into extended, so "a;b;c" gives "cba" and the other fields stay empty.
                String s = "";
                for (int i = array.length - 1; i >= 0; --i)
                {
                    s += array[i];
                }
                vCardAddress.extended = s;
            }
            else
            {
                vCardAddress.country = array[6];
                vCardAddress.postalCode = array[5];
                vCardAddress.region = array[4];
                vCardAddress.locality = array[3];
                vCardAddress.street = array[2];
                vCardAddress.extended = array[1];
            }
        }
        catch (Exception ex)
        {

        }

        return vCardAddress;
    }

    /**
     * Splits the ORG value on ';'. The first part is the name and the second, if any, the
     * department; with 3 or more parts the third becomes the title.
     */
    VCardOrganization parseOrganization(final String organizationValue)
    {
        final VCardOrganization vCardOrganization = new VCardOrganization(this);
        try
        {
            // split without a limit drops trailing empty strings, so "Acme;;" yields one part and
            // department stays ""; any parts after the third are ignored.
            final String[] array = organizationValue.split(";");
            if (array.length < 3)
            {
                vCardOrganization.name = array[0];
                if (array.length > 1)
                {
                    vCardOrganization.department = array[1];
                }
            }
            else
            {
                vCardOrganization.name = array[0];
                vCardOrganization.department = array[1];
                vCardOrganization.title = array[2];
            }
        }
        catch (Exception ex)
        {
        }
        return vCardOrganization;
    }

    public String getName()
    {
        // Returns the FN value, or "" when no FN line was parsed.
        String str = "";
        try
        {
            str = this.name;
        }
        catch (Exception ex)
        {
        }
        return str;
    }

    public String getAddress()
    {
        // Joins the first address's country, region, locality, street and extended parts with no
        // separators and without the postal code; with no address, get(0) throws and "" is
        // returned.
        String address = "";
        try
        {
            final VCardAddress vCardAddress = this.addresses.get(0);
            address = vCardAddress.country + vCardAddress.region + vCardAddress.locality + vCardAddress.street + vCardAddress.extended;
        }
        catch (Exception ex)
        {
        }
        return address;
    }

    public String getCompany()
    {
        // Returns the first organization whose name is longer than 2 characters, so "AB" is
        // skipped; returns "" when none qualifies.
        String name = "";
        try
        {
            for (int counter = 0; counter < this.organizations.size(); ++counter)
            {
                final VCardOrganization vCardOrganization = this.organizations.get(counter);
                if (vCardOrganization.name != null && vCardOrganization.name.length() > 2)
                {
                    name = vCardOrganization.name;
                    break;
                }
            }
        }
        catch (Exception ex)
        {
        }
        return name;
    }


    public String toJson()
    {
        // Keys are written in this order. Each build method catches its own errors, so an
        // exception here comes from put; any keys after it are left out, and the partial object is
        // still returned.
        final JsonObjectWrapper jsonWapper = new JsonObjectWrapper();
        try
        {
            jsonWapper.put("name", this.getName());
            jsonWapper.put("phone", this.buildPhones());
            jsonWapper.put("mail", this.buildEmails());
            jsonWapper.put("dep", this.buildDepartments());
            jsonWapper.put("addr", this.buildAddresses());
            jsonWapper.put("social", this.buildSocials());
            jsonWapper.put("birthday", this.buildBirthdays());
            jsonWapper.put("website", this.buildWebsites());
        }
        catch (Exception ex)
        {
            Logger.error("VcardParser", "pack exception, errmsg=" + ex.getMessage());
        }
        return jsonWapper.toString();
    }

    private JsonArrayWrapper buildPhones()
    {
        // Each phone becomes a one-key object that maps a localized label to the number after the
        // last ':'.
        final JsonArrayWrapper jsonArrayWrapper = new JsonArrayWrapper();
        try
        {

            for(int counter=0; counter<this.phones.size(); ++counter)
            {
                JsonObjectWrapper obj = new JsonObjectWrapper();
                // tmp is the parameter part before the last ':'; a stored phone with no ':' makes
                // substring(0, -1) throw, which ends the loop but keeps the entries already added.
                String tmp = this.phones.get(counter).substring(0, this.phones.get(counter).lastIndexOf(":"));
                // FAX is tested before CELL, so "TYPE=CELL,FAX:1" gets the chuanzhen label;
                // anything else, such as "TEL:123" stored whole, gets dianhua.
                if(tmp.contains("FAX"))
                {
                    final String key = StringResources.getString(R.string.chuanzhen);
                    final String val = this.phones.get(counter).substring(this.phones.get(counter).lastIndexOf(":") + 1);
                    obj.put(key, val);
                }
                else if (tmp.contains("CELL"))
                {
                    final String key = StringResources.getString(R.string.yidongdianhua);
                    final String val = this.phones.get(counter).substring(this.phones.get(counter).lastIndexOf(":") + 1);
                    obj.put(key, val);
                }
                else
                {
                    final String key = StringResources.getString(R.string.dianhua);
                    final String val = this.phones.get(counter).substring(this.phones.get(counter).lastIndexOf(":") + 1);

                    obj.put(key,val);
                }
                jsonArrayWrapper.add(obj);
            }
        }
        catch (Exception ex)
        {
        }
        return jsonArrayWrapper;
    }

    private JsonArrayWrapper buildEmails()
    {
        // One object per email, each keyed by the gongzuoyouxiang resource text.
        final JsonArrayWrapper jsonArrayWrapper = new JsonArrayWrapper();
        try
        {

            for(int counter=0; counter<this.emails.size(); ++counter)
            {
                JsonObjectWrapper obj = new JsonObjectWrapper();
                final String key = StringResources.getString(R.string.gongzuoyouxiang);
                final String val = this.emails.get(counter);
                obj.put(key,val);
                jsonArrayWrapper.add(obj);
            }

        }
        catch (Exception ex)
        {
        }
        return jsonArrayWrapper;
    }

    private JsonArrayWrapper buildDepartments()
    {
        // Each organization gives a "label" entry plus its department and title under
        // resource-text keys; the organization name is not written.
        final JsonArrayWrapper jsonArrayWrapper = new JsonArrayWrapper();
        try
        {
            for (int counter = 0; counter < this.organizations.size(); ++counter)
            {
                final VCardOrganization organization = this.organizations.get(counter);
                final JsonObjectWrapper wrapper = new JsonObjectWrapper();
                wrapper.put("label", StringResources.getString(R.string.bumen));
                wrapper.put(StringResources.getString(R.string.bumen), organization.department);
                wrapper.put(StringResources.getString(R.string.zhiwei), organization.title);
                jsonArrayWrapper.add(wrapper);
            }
        }
        catch (Exception ex)
        {
        }
        return jsonArrayWrapper;
    }

    private JsonArrayWrapper buildAddresses()
    {
        // Writes region, locality, street, extended and postal code under resource-text keys;
        // country is not written.
        final JsonArrayWrapper jsonArrayWrapper = new JsonArrayWrapper();
        try
        {
            for (int counter = 0; counter < this.addresses.size(); ++counter)
            {
                final VCardAddress vCardAddress = this.addresses.get(counter);
                final JsonObjectWrapper wrapper = new JsonObjectWrapper();

                wrapper.put("label", StringResources.getString(R.string.dizhi));
                wrapper.put(StringResources.getString(R.string.sheng), vCardAddress.region);
                wrapper.put(StringResources.getString(R.string.shi), vCardAddress.locality);
                wrapper.put(StringResources.getString(R.string.jiedao1), vCardAddress.street);
                wrapper.put(StringResources.getString(R.string.jiedao2), vCardAddress.extended);
                wrapper.put(StringResources.getString(R.string.youbian), vCardAddress.postalCode);

                jsonArrayWrapper.add(wrapper);
            }
        }
        catch (Exception ex)
        {
        }
        return jsonArrayWrapper;
    }

    private JsonArrayWrapper buildWebsites()
    {
        // One object per URL, each keyed by the gongsiwangzhan resource text.
        final JsonArrayWrapper jsonArrayWrapper = new JsonArrayWrapper();
        try
        {

            for(int counter=0; counter<this.urls.size(); ++counter)
            {
                JsonObjectWrapper obj = new JsonObjectWrapper();
                final String key = StringResources.getString(R.string.gongsiwangzhan);
                final String val = this.urls.get(counter);
                obj.put(key,val);
                jsonArrayWrapper.add(obj);
            }
        }
        catch (Exception ex)
        {
        }
        return jsonArrayWrapper;
    }

    private JsonArrayWrapper buildBirthdays()
    {
        // The try block is empty, so the returned array is always empty.
        final JsonArrayWrapper jsonArrayWrapper = new JsonArrayWrapper();
        try
        {
        }
        catch (Exception ex)
        {
        }
        return jsonArrayWrapper;
    }

    private JsonArrayWrapper buildSocials()
    {
        // Every IM value is written under the same literal key, one object per value.
        final JsonArrayWrapper jsonArrayWrapper = new JsonArrayWrapper();
        try
        {

            for(int counter=0; counter<this.ims.size(); ++counter)
            {
                JsonObjectWrapper obj = new JsonObjectWrapper();
                final String key = "QQ";
                final String val = this.ims.get(counter);
                obj.put(key,val);
                jsonArrayWrapper.add(obj);
            }
        }
        catch (Exception ex)
        {
        }
        return jsonArrayWrapper;
    }
}
