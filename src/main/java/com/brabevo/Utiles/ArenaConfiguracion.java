package com.brabevo.Utiles;

import org.bukkit.Location;

/**
 * Holds the two spawn locations of an arena; neither is copied or checked.
 */
public class ArenaConfiguracion
{
    public Location p1, p2;
    public ArenaConfiguracion(Location p1, Location p2)
    {
        this.p1 = p1;
        this.p2 = p2;
    }
}
