// Stand-in for the usage agent SDK (not served): the Activity that every screen's base extends.
package com.sylefen.embeddedagent;

import android.app.Activity;

public class EmbeddedAgentActivity extends Activity {
}
