package com.talnodex.customercontacts.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.ContactLabelActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

/**
 * Opens the label picker for one field row; id picks the field type and pos the row.
 */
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
   * Records the type's click event and returns the page id for the picker; unknown ids give "".
   */
  private String getTrackPageId(int viewId)
  {
    String str = "";
    switch (viewId)
    {
    case R.id.add_phone:
      UserTrack.trackClick("dhlx");
      str = "dhlxxz";
      break;
    case R.id.add_mail:
      UserTrack.trackClick("yxlx");
      str = "yxlxxz";
      break;
    case R.id.add_dep:
      UserTrack.trackClick("bmlx");
      str = "bmlxxz";
      break;
    case R.id.add_addr:
      UserTrack.trackClick("dzlx");
      str = "dzlxxz";
      break;
    case R.id.add_website:
      UserTrack.trackClick("wzlx");
      str = "wzlxxz";
      break;
    case R.id.add_birthday:
      UserTrack.trackClick("srlx");
      str = "srlxxz";
      break;
    case R.id.add_social:
      UserTrack.trackClick("sjlx");
      str = "sjlxxz";
      break;
    default:
      break;
    }
    return str;
  }

  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    String str = getTrackPageId(this.id);
    Intent intent = new Intent(this.activity.context, ContactLabelActivity.class);
    intent.putExtra(UserTrackActivity.INTENT_USER_TRACK_PAGE_ID, str);
    intent.putExtra("id", this.id);
    intent.putExtra("pos", this.pos);
    // Request code 200 must match the activity's result handling.
    this.activity.startActivityForResult(intent, 200);
  }
}
