// Stand-in for the Baidu Map search SDK (closed, not served): a route result of a kind this app never asks for.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
}
