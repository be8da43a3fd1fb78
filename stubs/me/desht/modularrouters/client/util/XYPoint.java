// Stand-in for Modular Routers' XYPoint: a point on a texture sheet.
package me.desht.modularrouters.client.util;

public record XYPoint(int x, int y) {
}
