package com.zensazo.common.library.ui.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zensazo.common.resources.LayoutIds;
import com.zensazo.common.resources.ViewIds;

import java.util.ArrayList;

/**
 * A popup window showing a list of items.
 */
public final class ItemPopupWindow extends PopupWindow {

   /** The context. */
   Context context;

   /** The screen height. */
   private int screenHeight;

   /** The margin. */
   protected final int margin;

   /** The screen width. */
   private int screenWidth;

   /** The anchor rect. */
   private Rect anchorRect;

   /** The location. */
   private final int[] location;

   /** The list. */
   private ListView listView;

   /** The gravity. */
   private int gravity;

   /** Whether the adapter needs to be set again. */
   private boolean adapterDirty;

   /** The default index. */
   private int defaultIndex;

   /** The listener. */
   ItemSelectListener listener;

   /** The items. */
   ArrayList items;

   /**
    * Instantiates a new item popup window without content; call
    * {@link #resetWindow()} to set it up.
    * 
    * @param contextIn
    *           the context in
    */
   public ItemPopupWindow(final Context contextIn) {
      super(contextIn);
      margin = 10;
      anchorRect = new Rect();
      location = new int[2];
      gravity = Gravity.NO_GRAVITY;
      defaultIndex = 1;
      items = new ArrayList();
      this.context = contextIn;
   }

   /**
    * Instantiates a new item popup window with its content set up.
    * 
    * @param ctx
    *           the ctx
    * @param dummy
    *           the dummy
    */
   public ItemPopupWindow(final Context ctx, final byte dummy) {
      margin = 10;
      anchorRect = new Rect();
      location = new int[2];
      gravity = Gravity.NO_GRAVITY;
      defaultIndex = 1;
      items = new ArrayList();
      this.context = ctx;
      setFocusable(true);
      setTouchable(true);
      setOutsideTouchable(true);
      screenWidth = ItemPopupWindow.getScreenWidth(ctx);
      screenHeight = ItemPopupWindow.getScreenHeight(ctx);
      setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
      setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      setBackgroundDrawable(new BitmapDrawable());
      setContentView(LayoutInflater.from(ctx).inflate(LayoutIds.POPUP, null));
      bindListView();
   }

   /**
    * Gets the screen width.
    * 
    * @param ctx
    *           the ctx
    * @return the screen width
    */
   private static int getScreenWidth(final Context ctx) {
      return ctx.getResources().getDisplayMetrics().widthPixels;
   }

   /**
    * Gets the screen height.
    * 
    * @param ctx
    *           the ctx
    * @return the screen height
    */
   private static int getScreenHeight(final Context ctx) {
      return ctx.getResources().getDisplayMetrics().heightPixels;
   }

   /**
    * Bind list view.
    */
   private void bindListView() {
      listView = (ListView) getContentView().findViewById(ViewIds.LIST);
      listView.setOnItemClickListener(new ItemClickListener(this));
   }

   /**
    * Reset window.
    */
   public void resetWindow() {
      setFocusable(true);
      setTouchable(true);
      setOutsideTouchable(true);
      screenWidth = getScreenWidth(context);
      screenHeight = getScreenHeight(context);
      setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
      setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      setBackgroundDrawable(new BitmapDrawable());
      setContentView(LayoutInflater.from(context).inflate(LayoutIds.POPUP, null));
      bindListView();
   }

   /**
    * Show at.
    * 
    * @param anchor
    *           the anchor
    */
   public void showAt(final View anchor) {
      anchor.getLocationOnScreen(location);
      anchorRect.set(location[0], location[1], location[0] + anchor.getWidth(), location[1]
         + anchor.getHeight());
      if (adapterDirty) {
         adapterDirty = false;
         listView.setAdapter(new PopupAdapter(this));
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         showAtLocation(anchor, gravity, 0, anchorRect.bottom / 3);
      }
      else {
         showAtLocation(anchor, gravity, screenWidth - margin - getWidth() / 2, anchorRect.bottom);
      }
   }

   /**
    * Adds the item.
    * 
    * @param popupItem
    *           the popup item
    */
   public void addItem(final PopupItem popupItem) {
      items.add(popupItem);
      adapterDirty = true;
   }

   /**
    * Sets the listener.
    * 
    * @param listener
    *           the new listener
    */
   public void setListener(final ItemSelectListener listener) {
      this.listener = listener;
   }
}
