package com.jalrolix.maps.services;

/**
 * Options of a routing request. The route asked is the default one of the map server
 * (MapConfig.getRoutingURL sends start and end only); no option is set by the app.
 */
public class RoutingOptions {
}
