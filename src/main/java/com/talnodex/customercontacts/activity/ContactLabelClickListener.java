/*
 * Opens ContactLabelActivity to choose a label for one field row of the contact form. The listener
 * is built with the field kind (an add-button view id) and the row position. On click it reports a
 * tracking event for that kind and picks the matching page id. It then starts the activity for a
 * result with request code 200, passing id and pos so the result can be matched back to the row.
 */
package com.talnodex.customercontacts.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.ContactLabelActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

class ContactLabelClickListener
  implements View.OnClickListener
{
  int id;
  int pos;
  final CustomContactAddEditActivity activity;

  public ContactLabelClickListener(CustomContactAddEditActivity activity, int id, int pos)
  {
    this.activity = activity;
    this.id = id;
    this.pos = pos;
  }

  /**
   * Maps a field kind to its tracking page id and logs the matching click as a side effect. An
   * unknown id logs nothing and returns "".
   */
  private String getTrackPageId(int viewId)
  {
    String pageId = "";
    switch (viewId)
    {
    case R.id.add_phone:
      UserTrack.trackClick("dhlx");
      pageId = "dhlxxz";
      break;
    case R.id.add_mail:
      UserTrack.trackClick("yxlx");
      pageId = "yxlxxz";
      break;
    case R.id.add_dep:
      UserTrack.trackClick("bmlx");
      pageId = "bmlxxz";
      break;
    case R.id.add_addr:
      UserTrack.trackClick("dzlx");
      pageId = "dzlxxz";
      break;
    case R.id.add_website:
      UserTrack.trackClick("wzlx");
      pageId = "wzlxxz";
      break;
    case R.id.add_birthday:
      UserTrack.trackClick("srlx");
      pageId = "srlxxz";
      break;
    case R.id.add_social:
      UserTrack.trackClick("sjlx");
      pageId = "sjlxxz";
      break;
    default:
      break;
    }
    return pageId;
  }

  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    // Uses the stored kind, not the clicked view's id, so one class serves every field row;
    // add_mail gives "yxlxxz".
    String pageId = getTrackPageId(this.id);
    Intent intent = new Intent(this.activity.context, ContactLabelActivity.class);
    intent.putExtra(UserTrackActivity.INTENT_USER_TRACK_PAGE_ID, pageId);
    intent.putExtra("id", this.id);
    intent.putExtra("pos", this.pos);
    // The activity's result handling must check request code 200 and read "id" and "pos" to find
    // the row.
    this.activity.startActivityForResult(intent, 200);
  }
}
