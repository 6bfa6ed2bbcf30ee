/*
 * Adapter that reads the owner popup's item list on each call, so its count and rows follow the
 * list's current contents. Each row is a single-line white text view with the item's icon on its
 * left.
 */
package com.zensazo.common.library.ui.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Adapter showing the items of an {@link ItemPopupWindow}.
 */
final class PopupAdapter extends BaseAdapter {
   
   /** The owner. */
   final ItemPopupWindow owner;

   /**
    * Instantiates a new popup adapter.
    * 
    * @param owner
    *           the owner
    */
   PopupAdapter(final ItemPopupWindow owner) {
      super();
      this.owner = owner;
   }

   @Override
   public int getCount() {
      return owner.items.size();
   }

   @Override
   public Object getItem(final int index) {
      return owner.items.get(index);
   }

   @Override
   public long getItemId(final int position) {
      // The position doubles as the row id.
      return position;
   }

   @Override
   public View getView(final int position, final View convertView,
      final ViewGroup parent) {
      TextView textView;
      // A recycled row keeps its colour, size and padding. Only the text and icon are set again
      // below.
      if (convertView != null) {
         textView = (TextView) convertView;
      }
      else {
         textView = new TextView(owner.context);
         textView.setTextColor(owner.context.getResources().getColor(
            android.R.color.white));
         textView.setTextSize(18.0f);
         textView.setPadding(0, 10, 0, 10);
         textView.setSingleLine(true);
      }
      final PopupItem popupItem = (PopupItem) owner.items.get(position);
      textView.setText(popupItem.text);
      textView.setCompoundDrawablePadding(10);
      textView.setCompoundDrawablesWithIntrinsicBounds(popupItem.icon, null,
         null, null);
      return textView;
   }

}
