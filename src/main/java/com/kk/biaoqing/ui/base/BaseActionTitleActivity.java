package com.kk.biaoqing.ui.base;

/**
 * An activity that shows its title (setTitle) in the action bar of the app's theme.
 */
public class BaseActionTitleActivity extends BaseActivity {
}
