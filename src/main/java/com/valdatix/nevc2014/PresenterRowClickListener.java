/*
 * Handles a tap on a PresenterList row by starting PresenterInfo for the presenter in that row,
 * passing on the list's event key, flag mode and menu name.
 */
package com.valdatix.nevc2014;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Opens PresenterInfo for the tapped row.
 */
class PresenterRowClickListener
  implements AdapterView.OnItemClickListener
{
  /**
   * The owning activity serves as the Intent context and supplies Eventkey, flag and the
   * application.
   */
  final PresenterList presenterList;

  PresenterRowClickListener(PresenterList list)
  {
    presenterList = list;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Marks the row pressed so the tap shows before the next screen opens.
    view.setPressed(true);
    // The key comes from the row's PresenterKeyTextView as filled by the adapter, not from the
    // list by position.
    TextView presenterKeyTextView = (TextView)view.findViewById(R.id.PresenterKeyTextView);
    String presenterKey = presenterKeyTextView.getText().toString();
    Intent intent = new Intent(this.presenterList, PresenterInfo.class);
    intent.putExtra("FromMenu", ((ApplicationClass) this.presenterList.getApplication()).getMenuName());
    // These flags reuse a PresenterInfo already in the back stack and drop what lies above it.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("flag", this.presenterList.flag);
    intent.putExtra("eventkey", this.presenterList.Eventkey);
    intent.putExtra("isPresenter", true);
    intent.putExtra("PresenterKey", presenterKey);
    this.presenterList.startActivity(intent);
  }
}
