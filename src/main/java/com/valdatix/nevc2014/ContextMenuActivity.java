package com.valdatix.nevc2014;

import android.support.v4.app.FragmentActivity;

public class ContextMenuActivity extends FragmentActivity {
}
