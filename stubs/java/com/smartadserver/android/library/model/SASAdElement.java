/* STAND-IN for the SmartAdServer SDK (see SASAdView): a loaded ad, never made. */
package com.smartadserver.android.library.model;

public class SASAdElement {
}
