/*
 * Opens the detail screen for a tapped exhibitor row. It reads the exhibitor key from a TextView
 * in the row and passes it to ExhibitorInfo, along with the event key, menu name and flag of the
 * hosting ExhibitorsListDetails.
 */
package com.valdatix.nevc2014;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class ExhibitorRowClickListener
  implements AdapterView.OnItemClickListener
{
  final ExhibitorsListDetails listDetails;

  ExhibitorRowClickListener(ExhibitorsListDetails details)
  {
    listDetails = details;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    view.setPressed(true);

    TextView ExhibiterKeytext = (TextView)view.findViewById(R.id.ExhibiterKeyTextView);

    String ExhibitorKey = (String)ExhibiterKeytext.getText();

    Intent i = new Intent(listDetails, ExhibitorInfo.class);
    // If ExhibitorInfo is already in the task, it is brought to the top and receives this intent
    // instead of a second copy starting.
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    i.putExtra("eventkey", listDetails.ekey);
    i.putExtra("FromMenu", listDetails.MenuName);
    i.putExtra("flag", listDetails.flag);
    i.putExtra("ExhibitorKey", ExhibitorKey);
    i.putExtra("ExhibitorFlag", true);
    listDetails.startActivity(i);
  }
}
