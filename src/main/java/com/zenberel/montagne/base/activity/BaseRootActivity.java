package com.zenberel.montagne.base.activity;

/** Base of the app's first screen, the one the launcher opens. */
public class BaseRootActivity extends BaseActivity {
}
