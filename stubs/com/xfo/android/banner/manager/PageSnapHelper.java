// Stand-in for the pager banner com.xfo.android.banner, which no registry serves: the snap helper
// that turns the pager into whole pages.
package com.xfo.android.banner.manager;

public class PageSnapHelper extends AutoPlaySnapHelper {
}
