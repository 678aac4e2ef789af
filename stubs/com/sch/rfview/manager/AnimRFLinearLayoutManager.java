// Stand-in for AnimRFRecyclerView (com.sch.rfview), which no registry serves: the vertical list
// manager an AnimRFRecyclerView is used with.
package com.sch.rfview.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class AnimRFLinearLayoutManager extends LinearLayoutManager {

    public AnimRFLinearLayoutManager(Context context) {
        super(context);
    }
}
