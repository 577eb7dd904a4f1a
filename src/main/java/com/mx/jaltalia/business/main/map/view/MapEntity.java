/*
 * Plain holder for one map choice: its display name and the URI that opens a route in that app.
 */
package com.mx.jaltalia.business.main.map.view;

import androidx.annotation.Keep;

@Keep
public class MapEntity {
    public String title;
    public String uri;
    public String mapName;
}
