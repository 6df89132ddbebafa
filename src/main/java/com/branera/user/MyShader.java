package com.branera.user;

/**
 * Holds the vertex and fragment shader file names; nothing is compiled here.
 */
public class MyShader {
    String vertex;
    String fragment;

    public MyShader(String vertex, String fragment) {
        this.vertex = vertex;
        this.fragment = fragment;
    }
}
