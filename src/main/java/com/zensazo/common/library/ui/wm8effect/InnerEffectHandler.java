package com.zensazo.common.library.ui.wm8effect;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

/**
 * Handler for center part of View. This handler scales ImageView gradually when
 * message is received
 */
final class InnerEffectHandler extends Handler {

   /** The owner. */
   final Wm8EffectImageView owner;

   /** The matrix. */
   private Matrix matrix = new Matrix();

   /** The step scale. */
   private float stepScale;

   /** The count. */
   int count = 0;

   /**
    * Instantiates a new inner effect handler.
    * 
    * @param owner
    *            the owner
    */
   InnerEffectHandler(final Wm8EffectImageView owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void handleMessage(final Message msg) {
      super.handleMessage(msg);
      matrix.set(owner.getImageMatrix());

      switch (msg.what) {
         case 1:
            if (owner.animationDone) { // Skip if animation in progress
               owner.animationDone = false;
               count = 0;
               stepScale = (float) (Math.sqrt(Math.sqrt(owner.scale)));
               owner.scaleMatrix(matrix, stepScale);
               owner.innerHandler.sendEmptyMessage(2);
            }
            break;
         case 2:
            owner.scaleMatrix(matrix, stepScale);
            if (count < 4) {
               owner.innerHandler.sendEmptyMessage(2);
            }
            else {
               owner.animationDone = true;
            }
            count++;
            break;
         case 6:
            if (!owner.animationDone) { // Hack to not interrupt other animation
               // in progress
               owner.innerHandler.sendEmptyMessage(6);
            }
            else {
               owner.animationDone = false;
               count = 0;
               stepScale = (float) (Math.sqrt(Math.sqrt(1 / owner.scale)));
               owner.scaleMatrix(matrix, stepScale);
               owner.innerHandler.sendEmptyMessage(2);
            }
            break;
         default:
            break;
      }
   }
}
