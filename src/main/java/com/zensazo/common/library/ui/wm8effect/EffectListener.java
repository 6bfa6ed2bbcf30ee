package com.zensazo.common.library.ui.wm8effect;

/**
 * Listener for the effect view; declares no methods.
 */
public interface EffectListener {

}
