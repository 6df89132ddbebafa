/*
 * Computes polygon area with the shoelace sum over the vertex array; the signed value gives both
 * the absolute area and the counter-clockwise test.
 */
package com.branera.util;

import com.badlogic.gdx.math.Vector2;

public class PolygonUtils
{

    public static float getPolygonSignedArea(Vector2[] points)
    {
        // Fewer than three vertices give 0, so isPolygonCCW reports false for them.
        if (points.length < 3)
        {
            return 0;
        }

        float sum = 0;
        for (int i = 0; i < points.length; i++)
        {
            Vector2 p1 = points[i];
            Vector2 p2;
            if (i != points.length - 1)
            {
                p2 = points[i + 1];
            }
            else
            {
                // The last vertex pairs with the first to close the outline; a unit square listed
                // (0,0),(1,0),(1,1),(0,1) gives terms 0, 1, 1, 0, so 0.5 * 2 = 1.
                p2 = points[0];
            }
            sum += p1.x * p2.y - p1.y * p2.x;
        }
        return 0.5f * sum;
    }

    public static float getPolygonArea(Vector2[] points)
    {
        return Math.abs(getPolygonSignedArea(points));
    }

    public static boolean isPolygonCCW(Vector2[] points)
    {
        // 计算面积时，区分逆时针和顺时针,逆时针返回值=正，顺时针返回值=负  
        return getPolygonSignedArea(points) > 0;
    }

}
