package androidx.media3.cast

/**
 * The merged click dispatcher under the name call/ui's ViewClickListener gives it: its kind 5 (the call screen's
 * confirmed hang-up) is h_2's.
 */
typealias e_2 = h_2
