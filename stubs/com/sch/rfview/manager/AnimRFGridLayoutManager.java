// Stand-in for AnimRFRecyclerView (com.sch.rfview), which no registry serves: the grid manager an
// AnimRFRecyclerView is used with; the recycler view makes its headers and footer span a row.
package com.sch.rfview.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class AnimRFGridLayoutManager extends GridLayoutManager {

    public AnimRFGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
