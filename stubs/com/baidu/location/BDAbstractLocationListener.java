// Stand-in for the Baidu Location SDK (closed, not served): the listener base class of newer SDK versions.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
}
