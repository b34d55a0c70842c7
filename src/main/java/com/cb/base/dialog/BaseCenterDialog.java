package com.cb.base.dialog;

/**
 * Dialog shown in the middle of the screen.
 */
public abstract class BaseCenterDialog extends BaseNewDialog {
}
