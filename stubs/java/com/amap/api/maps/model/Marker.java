// Stand-in for AMap's Marker (com.amap.api:3dmap; its map renders with native code): a marker on the map.
package com.amap.api.maps.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getSnippet() {
        return options.getSnippet();
    }
}
