package com.zensazo.common.library.ui.wm8effect;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

/**
 * Handler for outer part of the View. This handler rotates view so as to create
 * effect for outer parts of the ImageView
 */
final class OuterEffectHandler extends Handler {

   /** The owner. */
   final Wm8EffectImageView owner;

   /** The matrix. */
   private Matrix matrix = new Matrix();

   /** The step. */
   private float step = 0;

   /**
    * Instantiates a new outer effect handler.
    * 
    * @param owner
    *            the owner
    */
   OuterEffectHandler(final Wm8EffectImageView owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void handleMessage(final Message msg) {
      super.handleMessage(msg);
      matrix.set(owner.getImageMatrix());

      switch (msg.what) {
         case 1:
            step = 0;
            owner.rotateMatrix(matrix, (owner.horizontal) ? step : 0, (!owner.horizontal) ? step
               : 0);
            owner.outerHandler.sendEmptyMessage(2);
            break;
         case 2:
            owner.rotateMatrix(matrix, (owner.horizontal) ? step : 0, (!owner.horizontal) ? step
               : 0);
            if (step < owner.getSteps()) {
               owner.outerHandler.sendEmptyMessage(2);
            }
            else {
               owner.animationDone = true;
            }
            step += 1;
            step += 1;
            break;
         case 3:
            owner.rotateMatrix(matrix, (owner.horizontal) ? step : 0, (owner.horizontal) ? 0
               : step);
            if (step > 0) {
               owner.outerHandler.sendEmptyMessage(3);
            }
            else {
               owner.animationDone = true;
            }
            step -= 1;
            step -= 1;
            break;
         case 6:
            // Start rotating back from the full angle
            step = owner.getSteps();
            owner.rotateMatrix(matrix, (owner.horizontal) ? step : 0, (!owner.horizontal) ? step
               : 0);
            owner.outerHandler.sendEmptyMessage(3);
            break;
         default:
            break;
      }
   }
}
