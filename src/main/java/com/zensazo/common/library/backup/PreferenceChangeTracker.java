package com.zensazo.common.library.backup;

import android.content.SharedPreferences;

/**
 * Tracks preference changes after app starts
 */
public final class PreferenceChangeTracker implements
   SharedPreferences.OnSharedPreferenceChangeListener {

   /** Whether any preference has changed. */
   private boolean changed;

   public PreferenceChangeTracker() {
      super();
      this.changed = false;
   }

   /**
    * Checks if is changed.
    * 
    * @return true, if is changed
    */
   public final boolean isChanged() {
      return this.changed;
   }

   @Override
   public final void onSharedPreferenceChanged(
      final SharedPreferences sharedPreferences, final String key) {
      if (!changed) {
         changed = true;
      }
   }

}
