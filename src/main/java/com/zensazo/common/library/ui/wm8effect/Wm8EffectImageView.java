package com.zensazo.common.library.ui.wm8effect;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class Wm8EffectImageView extends ImageView {

   /** The touch enabled. */
   private boolean touchEnabled = true;

   /** The view height. */
   private int viewHeight;

   /** The view width. */
   private int viewWidth;

   /** The steps. */
   private int steps = 10;

   /** The first draw. */
   private boolean firstDraw = true;

   /** The scale. */
   float scale = 0.95f;

   /** The animation done. */
   boolean animationDone = true;

   /** The out of bounds. */
   private boolean outOfBounds = false;

   /** The center touch. */
   private boolean centerTouch = false;

   /** The horizontal. */
   boolean horizontal = false;

   /**
    * Horizontal offset of the touch from the center of the view, for direction
    * estimation. Negative values mean the touch is on the right half of the view,
    * positive values mean it is on the left half.
    */
   float deltaX = 0;

   /**
    * Vertical offset of the touch from the center of the view, for direction
    * estimation. Negative values mean the touch is on the lower half of the view,
    * positive values mean it is on the upper half.
    */
   float deltaY = 0;

   /**
    * Effect listener; not set by this class.
    */
   EffectListener listener = null;

   /**
    * Outer handler.
    */
   Handler outerHandler = new OuterEffectHandler(this);

   /**
    * Inner handler.
    */
   Handler innerHandler = new InnerEffectHandler(this);

   /** The camera. */
   private final Camera camera = new Camera();

   public Wm8EffectImageView(final Context context) {
      super(context);
   }

   public Wm8EffectImageView(final Context context, final AttributeSet attrs) {
      super(context, attrs);
   }

   /**
    * Scale matrix.
    * 
    * @param matrix
    *            the matrix
    * @param scaleBy
    *            the scale by
    */
   synchronized final void scaleMatrix(final Matrix matrix, final float scaleBy) {
      matrix.postScale(scaleBy, scaleBy, (int) (viewWidth * 0.5f), (int) (viewHeight * 0.5f));
      setImageMatrix(matrix);
   }

   /**
    * Rotate matrix.
    * 
    * @param matrix
    *            the matrix
    * @param degX
    *            the deg x
    * @param degY
    *            the deg y
    */
   synchronized final void rotateMatrix(final Matrix matrix, final float degX, final float degY) {
      final int centerX = (int) (viewWidth * 0.5f);
      final int centerY = (int) (viewHeight * 0.5f);

      camera.save();
      camera.rotateX((deltaY > 0) ? degY : -degY);
      camera.rotateY((deltaX < 0) ? degX : -degX);
      camera.getMatrix(matrix);
      camera.restore();

      // Move the pivot of the rotation to the edge opposite to the touch
      if (deltaX > 0 && degX != 0) {
         matrix.preTranslate(-viewWidth, -centerY);
         matrix.postTranslate(viewWidth, centerY);
      }
      else if (deltaY > 0 && degY != 0) {
         matrix.preTranslate(-centerX, -viewHeight);
         matrix.postTranslate(centerX, viewHeight);
      }
      else if (deltaX < 0 && degX != 0) {
         matrix.preTranslate(0, -centerY);
         matrix.postTranslate(0, centerY);
      }
      else if (deltaY < 0 && degY != 0) {
         matrix.preTranslate(-centerX, 0);
         matrix.postTranslate(centerX, 0);
      }

      setImageMatrix(matrix);
   }

   /**
    * Gets the steps.
    * 
    * @return the steps
    */
   public final int getSteps() {
      return steps;
   }

   @Override
   protected void onDraw(final Canvas canvas) {
      super.onDraw(canvas);
      if (firstDraw) {
         firstDraw = false;
         viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
         viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
         if (getDrawable() instanceof BitmapDrawable) {
            ((BitmapDrawable) getDrawable()).setAntiAlias(true);
         }
      }
      final PaintFlagsDrawFilter pfdf = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
         | Paint.FILTER_BITMAP_FLAG);
      canvas.setDrawFilter(pfdf);
   }

   @Override
   public boolean onTouchEvent(final MotionEvent motionEvent) {
      super.onTouchEvent(motionEvent);
      if (touchEnabled) {
         final int action = (motionEvent.getAction() & MotionEvent.ACTION_MASK);
         float currentX = 0f;
         float currentY = 0f;
         switch (action) {
            case MotionEvent.ACTION_DOWN:
               currentX = motionEvent.getX();
               currentY = motionEvent.getY();
               deltaX = viewWidth / 2 - currentX;
               deltaY = viewHeight / 2 - currentY;
               horizontal = (Math.abs(deltaX) > Math.abs(deltaY)) ? true : false;
               // The view is divided into 9 parts with equal sizes
               // We define the center part to be the center 1/3 part
               centerTouch = (currentX > viewWidth / 3) && (currentX < (viewWidth * 2 / 3))
                  && (currentY > viewHeight / 3) && (currentY < (viewHeight * 2 / 3));
               outOfBounds = false;
               if (centerTouch) {
                  innerHandler.sendEmptyMessage(1);
               }
               else {
                  outerHandler.sendEmptyMessage(1);
               }
               break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
               if (centerTouch) {
                  innerHandler.sendEmptyMessage(6);
               }
               else {
                  outerHandler.sendEmptyMessage(6);
               }
               break;
            case MotionEvent.ACTION_MOVE:
               currentX = motionEvent.getX();
               currentY = motionEvent.getY();
               if (currentX > viewWidth || currentY > viewHeight || currentX < 0 || currentY < 0) {
                  outOfBounds = true;
               }
               else {
                  outOfBounds = false;
               }
               break;
            default:
               break;
         }
      }
      return true;
   }

}
