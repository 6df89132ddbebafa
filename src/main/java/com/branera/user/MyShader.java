package com.branera.user;

/**
 * Holds the vertex and fragment source strings; nothing is compiled here.
 */
public class MyShader {
    String vertex;
    String fragment;

    public MyShader(String vertex, String fragment) {
        this.vertex = vertex;
        this.fragment = fragment;
    }
}
