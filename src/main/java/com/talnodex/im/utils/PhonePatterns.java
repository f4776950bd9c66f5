/*
 * Phone regex: 8 to 22 digits, or hyphen-joined digit groups such as "010-1234".
 */
package com.talnodex.im.utils;

public class PhonePatterns
{
  public static String getPhonePattern()
  {
    String phone = "\\d{8,22}|(\\d{1,7}(-\\d{1,11})+)";

    return phone;
  }
}
