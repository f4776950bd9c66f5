/*
 * Item-click handler for TaskPersonActivity's list. It reports the tap and logs a one-based row
 * number to UserTrack. It then opens ContactInfoActivity for the tapped person, passing that
 * person's uid as the "im_contact_id" extra.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.adapter.ContactMember;
import com.talnodex.logutil.usertrack.UserTrack;

class PersonItemClickListener
  implements AdapterView.OnItemClickListener
{
  final TaskPersonActivity activity;

  PersonItemClickListener(TaskPersonActivity taskPersonActivity)
  {
    this.activity = taskPersonActivity;
  }

  @Override
  @Instrumented
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    VdsAgent.onItemClick(this, adapterView, view, position, id);
    // UserTrack gets a one-based row, so tapping position 0 logs 1 under the tag "lb".
    UserTrack.trackListSelectRow("lb", position + 1);
    Intent intent = new Intent(this.activity, ContactInfoActivity.class);
    // The position indexes friendList directly, so the list must match the adapter's rows in the
    // same order.
    intent.putExtra("im_contact_id", this.activity.friendList.get(position).getUid());
    this.activity.startActivity(intent);
  }
}
