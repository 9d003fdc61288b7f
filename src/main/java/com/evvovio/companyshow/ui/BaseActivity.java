package com.evvovio.companyshow.ui;

import android.app.Activity;

/**
 * 所有Activity的基类.
 */
public abstract class BaseActivity extends Activity  {
}
