package com.zensazo.common.library.ui.popup;

/**
 * Receives the position of the item selected in an {@link ItemPopupWindow};
 * registered with {@link ItemPopupWindow#setListener(ItemSelectListener)}.
 */
public interface ItemSelectListener {

   /**
    * On item selected.
    * 
    * @param index
    *           the index
    */
   void onItemSelected(int index);

}
