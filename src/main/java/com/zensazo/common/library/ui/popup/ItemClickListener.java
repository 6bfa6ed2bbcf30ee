package com.zensazo.common.library.ui.popup;

import android.view.View;
import android.widget.AdapterView;

/**
 * Dismisses the popup window and passes the clicked position to its
 * {@link ItemSelectListener}.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {

   /** The owner. */
   final ItemPopupWindow owner;

   /**
    * Instantiates a new item click listener.
    * 
    * @param owner
    *           the owner
    */
   ItemClickListener(final ItemPopupWindow owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void onItemClick(final AdapterView parent, final View item,
      final int pos, final long id) {
      owner.dismiss();
      if (owner.listener != null) {
         owner.items.get(pos);
         owner.listener.onItemSelected(pos);
      }
   }
}
