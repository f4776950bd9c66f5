/*
 * Static fields visible to all code in the process: a loading flag, a contact id, and a Bundle of
 * extras.
 */
package com.talnodex.activity;

import android.os.Bundle;

public class SharedState
{
  public static boolean loading = false;
  public static String contactId = null;
  public static Bundle extras = null;
}
