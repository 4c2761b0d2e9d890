// Stand-in for the update agent, which asks the maker's update server: it offers no update.
package com.umeng.update;

import android.content.Context;

public final class UmengUpdateAgent {
    /**
     * Empty in this stub, so no check takes place; the real agent's update asks the update server
     * for a newer version.
     */
    public static void update(Context context) {
    }
}
