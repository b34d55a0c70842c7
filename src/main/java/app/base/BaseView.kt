package app.base

/**
 * Marker of a screen that a presenter reports to (BaseUIPresenter's V, BaseActivity's V).
 */
interface BaseView
